/*
 * Builds its content in code on the first show: a square SimpleArcLoader with the configuration's
 * text under it, both sized from the configuration's stroke width.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a turning SimpleArcLoader above the configured text.
 */
public class SimpleArcDialog extends Dialog {
    private ArcConfiguration configuration;

    public SimpleArcDialog(Context context) {
        super(context);
        // Asking for no title must come before any content is set, and content is first set in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Call before the first show.
     */
    public void setConfiguration(ArcConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is twelve stroke widths square and is padded by a quarter of that on every
        // side: an 18 px stroke gives a 216 px loader with 54 px of padding.
        int size = (int) (configuration.strokeWidth * 12);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(size / 4, size / 4, size / 4, size / 4);
        layout.addView(new SimpleArcLoader(getContext(), configuration), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setText(configuration.text);
        layout.addView(text);
        setContentView(layout);
    }
}
