// Stand-in for the Android design support library, which no reachable registry serves.
// A vertical layout that shows its title in a line of text below its children.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends LinearLayout {
    private final TextView title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Material_Headline);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
