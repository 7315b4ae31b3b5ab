/*
 * Holds the settings a SimpleArcDialog and its SimpleArcLoader read when the dialog is first
 * created; setter calls made after that don't change a dialog already built.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog;

import android.content.Context;
import android.graphics.Color;

/**
 * What a SimpleArcDialog shows: the arcs' colours and style, and the text below them.
 */
public class ArcConfiguration {
    int[] colors = {Color.GRAY};
    SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
    String text = "";
    final float strokeWidth;

    public ArcConfiguration(Context context) {
        // Six density-independent pixels converted to screen pixels: a density of 3 gives 18 px.
        strokeWidth = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public void setText(String text) {
        this.text = text;
    }
}
