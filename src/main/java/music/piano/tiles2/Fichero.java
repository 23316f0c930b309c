/*
 * Static helpers for text files: appending lines, loading lines from app assets, from a single
 * file or from a whole folder into a set and/or a list, and creating, truncating and deleting
 * files and directory trees. The three loaders share the same per-line rules and end the process
 * through System.exit on read errors. The folder loader checks that a named file exists first, so
 * a missing one is skipped instead. The file and directory helpers report failures only by
 * printing stack traces or by leaving things in place.
 */
package music.piano.tiles2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;

public class Fichero {
	
	private static final int N_FRASES = 1000;
	private static final int N_PALABRAS = 10000;
	private static final int N_PALABRA_VALOR = 10000;
	private static final int N_FRASE_VALOR = 1000;
	public static final String ROOT = "ifts";
	
	private static int nPalabras = 0;
	private static int nPalabraValor = 0;
	private static int nFrases = 0;
	private static int nFraseValor = 0;
	
	/**
	 * A negative argument leaves that counter as it was, so ponNs(5, -1, -1, -1) changes only
	 * nPalabras.
	 */
	public static void ponNs(int nps, int npv, int nfs, int nfv) {
		if (nps >= 0) nPalabras = nps;
		if (npv >= 0) nPalabraValor = npv;
		if (nfs >= 0) nFrases = nfs;
		if (nfv >= 0) nFraseValor = nfv;
	}
	
    /**
     * Appends texto to the end of the file, creating the file first if needed. It returns false
     * only when creating or opening throws. Being static synchronized, calls to this method are
     * serialized on the class.
     */
    public static synchronized boolean escribeEnFichero(String nombreFichero, String texto, boolean ponSalto) {
        File fichero = new File(nombreFichero);

        if (!fichero.exists()) {
            try {
				fichero.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
        }

        FileWriter fw = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;
        try {
            fw = new FileWriter(nombreFichero,true);
            bw = new BufferedWriter(fw);
            pw = new PrintWriter(bw);
            if (ponSalto) pw.write(texto + "\n");
            else pw.write(texto);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
            // Closing the outermost wrapper also flushes and closes the writers beneath it, so
            // only the first non-null one needs closing.
            if (pw != null) {
                pw.close();
            } else if (bw != null) {
                bw.close();
            } else if (fw != null) {
                fw.close();
            }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

	/**
	 * Reads an asset as UTF-8 and adds each kept line to h and/or a, and either may be null. The
	 * set drops duplicates, while the list keeps them in file order.
	 */
	public static void cargaAssets(Context ctx, String nombreFichero, HashSet<String> h, ArrayList<String> a, boolean esPalabra, boolean ignoraEnBlanco, boolean ignoraCodigos) {
		BufferedReader in = null;
		try {
			InputStream is = ctx.getAssets().open(nombreFichero);
			in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			
		    String linea = null;
		    while ((linea = in.readLine()) != null) {
		    	
		    	// Blank skipping runs after trimming, so whitespace-only lines are dropped only
		    	// when both ignoraCodigos and ignoraEnBlanco are set.
		    	if (ignoraCodigos) {
	   				linea = linea.trim();
		    	}
		    	if (ignoraEnBlanco && (linea.length() == 0)) continue;
		    	
		    	if (esPalabra) {
		    		// Keeps the text before the first '|': "casa|3" becomes "casa", and a line
		    		// with no '|' stays whole.
		    		linea = linea.split("\\|")[0];
		    	}
		    	
	   			if (h != null)
	   				h.add(linea);
	   			if (a != null)
	   				a.add(linea);
	   			
		    }

		} catch (FileNotFoundException fnex) {
			// Not-found, read and close failures end the process with status -1, -2 and -3
			// respectively.
			System.out.println("Fichero " + nombreFichero + " no encontrado");
			System.exit(-1);
		} catch (IOException ioexc) {
			System.out.println("IOException en " + nombreFichero);
			System.exit(-2);

		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException ioexc) {
				ioexc.printStackTrace();
				System.out.println("IOException al cerrar " + nombreFichero);
				System.exit(-3);
			}
		}
	}
	
	/**
	 * Uses the same line rules as cargaAssets, but reads a filesystem path with the platform
	 * default charset.
	 */
	public static void carga(String nombreFichero, HashSet<String> h, ArrayList<String> a, boolean esPalabra, boolean ignoraEnBlanco, boolean ignoraCodigos) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(nombreFichero));
		    String linea = null;
		    while ((linea = in.readLine()) != null) {
		    	
		    	if (ignoraCodigos) {
	   				linea = linea.trim();
		    	}
		    	if (ignoraEnBlanco && (linea.length() == 0)) continue;
		    	
		    	if (esPalabra) {
		    		linea = linea.split("\\|")[0];
		    	}
		    	
	   			if (h != null)
	   				h.add(linea);
	   			if (a != null)
	   				a.add(linea);
	   			
		    }

		} catch (FileNotFoundException fnex) {
			System.out.println("Fichero " + nombreFichero + " no encontrado");
			System.exit(-1);
		} catch (IOException ioexc) {
			System.out.println("IOException en " + nombreFichero);
			System.exit(-2);

		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException ioexc) {
				ioexc.printStackTrace();
				System.out.println("IOException al cerrar " + nombreFichero);
				System.exit(-3);
			}
		}
	}

	public static void carga(String directorio, String nombreFichero, HashSet<String> habitualesHash, ArrayList<String> habitualesArray, boolean esPalabra, boolean ignoraEnBlanco) {
        
		// A null name means every entry of the folder is loaded, in the order listFiles returns,
		// which is not guaranteed.
		if (nombreFichero == null) {
	        File dir = new File(directorio); 
	        File[] los_archivos = dir.listFiles(); 
	        // Every entry is read with trimming on, so whitespace-only lines count as blank.
	        // A folder that is missing or cannot be listed gives nothing, like a missing named file.
	        if (los_archivos != null) {
	        	for (File arch : los_archivos){
	        		carga(directorio + "/" + arch.getName(), habitualesHash, habitualesArray, esPalabra, ignoraEnBlanco, true);
	        	}
	        }		
		} else {
			String ruta = directorio + "/" + nombreFichero;
			// The existence check keeps a missing named file from reaching carga, whose not-found
			// path calls System.exit.
			if (existeFichero(ruta)) {
				carga(ruta, habitualesHash, habitualesArray, esPalabra, ignoraEnBlanco, true);
			}
		}
		
	}

	private static boolean existeFichero(String nombreFichero) {
		File file = new File(nombreFichero);
		return file.exists();
	}

	public static void creaDir(String nombreDir) {
		File dir = new File(nombreDir);
		if (!dir.exists()) {
			// mkdirs also creates any missing parents; its result is not checked.
			dir.mkdirs();
		}
	}
	
	public static void creaFichero(String nombreFichero) {
		File file = new File(nombreFichero);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
    public static void limpia(String nombreFichero) {
        PrintWriter pw = null;
	    try {
		    // Opening with append set to false truncates the file to zero length, creating it if
		    // absent; nothing is written.
		    pw = new PrintWriter(new BufferedWriter(new FileWriter(nombreFichero, false)));
	    } catch (IOException e) {
		    e.printStackTrace();
	    } finally {
		    if (pw!=null) pw.close();
	    }		
    }

	public static void borra(String nombreFichero) {

        File file = new File(nombreFichero);

        // Anything that is not a regular file goes to borraDir, including a path that does not
        // exist; there listFiles returns null and the final delete finds nothing to remove.
        if(file.isFile())
            file.delete();
        else
            borraDir(file);
    }

    public static void borraDir(File dir){
        //Listando todos los ficheros contenidos //
        File[] files = dir.listFiles();
        // Children are removed first because File.delete cannot remove a directory that is not
        // empty.
        if (files != null) {
            for(File f : files) {
                if(f.isDirectory())
                    borraDir(f);
                else
                    f.delete();
            }
        }

        dir.delete();
    }
    
    public static void deleteDir(String path) {
	    // deleteDir removes the folder itself, while clearDir below empties it and keeps it.
	    clearDir(new File(path), false);
    }

    public static void clearDir(String path) {
	    clearDir(new File(path), true);
    }

    public static boolean existe(String path) {
	    return (new File(path)).exists();
    }

    /**
     * Does nothing unless dir is a directory. Nested subdirectories are always removed whole;
     * conserva spares only the top one.
     */
    private static void clearDir(File dir, boolean conserva) {
        if(dir.isDirectory()) {
		    File[] files = dir.listFiles();
            if (files != null) {
                for(File f : files) {
                    if(f.isDirectory())
	                    clearDir(f, false);
                    else
                        f.delete();
                }
            }
            if (!conserva) dir.delete();
        }
    }

}
