/*
 * Reads src/music.txt, relative to the working directory, line by line into a static list of
 * semicolon-split fields, and prints the line count. main first prints where the file is looked
 * for.
 */
package music.piano.tiles2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class Readtext {

    public static ArrayList <String[]> values;
	
	/**
	 * When src/music.txt is not on the classpath, the path printed is the one loadList reads.
	 */
	public static void main(String[] args) {
	
		URL url=Readtext.class.getClassLoader().getResource("src/music.txt");
		System.out.println(url!=null?url.getPath():new File("src/music.txt").getAbsolutePath());
		loadList();

	}
	
	public static void loadList () {

	    BufferedReader reader = null;

	    try {
	     
	    	reader = new BufferedReader(new FileReader("src/music.txt"));
	    	String zeile = reader.readLine();
	    
	    	// The list is created only after the file opens, so a failed open leaves values
	    	// unchanged.
	    	values = new ArrayList <String[]>();
	     
	    	while (zeile != null) {
	    		// Trailing empty fields are dropped: "a;b;" gives ["a", "b"].
	    		values.add(zeile.split(";"));
	    		zeile = reader.readLine();
	    	}
	     
	    	System.out.println(values.size());
	    	// The loop ends only on null, so this prints "null".
	    	System.out.println(zeile);

	    } catch (IOException e) {
	    	System.err.println("Error :" + e);
	    } finally {
	    	try {
	    		if (reader != null) reader.close();
	    	} catch (IOException e) {
	    		System.err.println("Error :" + e);
	    	}
	    }

	}

}
