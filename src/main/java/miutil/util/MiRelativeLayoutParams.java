/*
 * Builds layout params that put a wrap-content child at the bottom centre of a RelativeLayout.
 */
package miutil.util;

import android.widget.RelativeLayout;

public class MiRelativeLayoutParams
{
    /** Wrap-content params at the bottom centre of a RelativeLayout (the banner's place). */
    public static RelativeLayout.LayoutParams createBottomCenterLayoutParams()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The two rules together anchor the view to the parent's bottom edge and centre it
        // horizontally; each call returns a new params object.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }
}
