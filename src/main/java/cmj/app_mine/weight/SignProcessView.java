/*
 * Draws the week as seven evenly spaced dots joined by line segments, with a gold label above each
 * dot. setGold and setSignDays store their values and invalidate, and onDraw reads them on the
 * next frame.
 */
package cmj.app_mine.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The seven days of a sign-in week as a line of dots: the days signed in a row are red, the
 * others grey; above each dot the gold it brings (the seventh day brings the serial gold).
 */
public class SignProcessView extends View {
    private static final int DAYS = 7;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int signGold;
    private int serialSignGold;
    private int signDays;

    public SignProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        text.setColor(Color.parseColor("#666666"));
    }

    public void setGold(int signGold, int serialSignGold) {
        this.signGold = signGold;
        this.serialSignGold = serialSignGold;
        invalidate();
    }

    /** Days signed in a row: 8 and more show as a full week again from the 8th on. */
    public void setSignDays(int days) {
        // Example: 7 stays 7, 8 becomes 1, 14 becomes 7 and 15 becomes 1. Zero and negative values
        // pass through unchanged and colour no day.
        this.signDays = days > DAYS ? (days - 1) % DAYS + 1 : days;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each day gets a column of width step, with its dot at the column centre two thirds of
        // the way down. For a 700-pixel-wide view, step is 100 and the dots sit at 50, 150, up to
        // 650.
        float step = getWidth() / (float) DAYS;
        float y = getHeight() * 2 / 3f;
        float radius = Math.min(step, getHeight()) / 6f;
        for (int i = 0; i < DAYS; i++) {
            float x = step * i + step / 2;
            int color = Color.parseColor(i < signDays ? "#F95F5F" : "#DDDDDD");
            // The segment on a dot's left joins it to the previous dot and takes this dot's
            // colour, so the line is red up to the last signed day.
            if (i > 0) {
                line.setColor(color);
                canvas.drawLine(x - step, y, x, y, line);
            }
            dot.setColor(color);
            canvas.drawCircle(x, y, radius, dot);
            // The label's baseline sits one diameter above the dot's centre, which is one radius
            // above its top.
            canvas.drawText("+" + (i == DAYS - 1 ? serialSignGold : signGold), x, y - radius * 2, text);
        }
    }
}
