/*
 * Draws a hue strip, darkened downward when brightness is on, and sends each touched colour, fully
 * saturated, to every subscriber; setEnabledAlpha must precede setInitialColor for the initial
 * alpha to be kept.
 */
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for top.defaults.colorpicker's ColorPickerView (the ColorPicker view library, not
 * served by Maven Central), with only the members the app calls. A touch picks the colour under
 * it: across, the hue; down, the brightness when that is enabled. The alpha of the initial colour
 * is kept when alpha is enabled, else the colour is opaque.
 */
public class ColorPickerView extends View {
  private static final int[] HUES = {
      Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

  private final List<ColorObserver> observers = new ArrayList<>();
  private final Paint huePaint = new Paint();
  private final Paint shadePaint = new Paint();
  private boolean enabledAlpha;
  private boolean enabledBrightness;
  private int alpha = 0xff;
  private int color = Color.WHITE;

  public ColorPickerView(Context context) {
    super(context);
  }

  public void setInitialColor(int color) {
    alpha = Color.alpha(color);
    setColor(enabledAlpha ? color : color | 0xff000000, false);
  }

  public void setEnabledAlpha(boolean enabled) {
    enabledAlpha = enabled;
  }

  public void setEnabledBrightness(boolean enabled) {
    enabledBrightness = enabled;
    invalidate();
  }

  public void subscribe(ColorObserver observer) {
    observers.add(observer);
    observer.onColor(color, false, true);
  }

  public int getColor() {
    return color;
  }

  private void setColor(int newColor, boolean fromUser) {
    color = newColor;
    for (ColorObserver observer : observers) {
      observer.onColor(color, fromUser, true);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (160 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    shadePaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
    if (enabledBrightness) {
      canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
      return action == MotionEvent.ACTION_UP;
    }
    float x = Math.max(0, Math.min(event.getX(), getWidth()));
    float y = Math.max(0, Math.min(event.getY(), getHeight()));
    float hue = getWidth() > 0 ? 360f * x / getWidth() % 360f : 0f;
    float value = enabledBrightness && getHeight() > 0 ? 1f - y / getHeight() : 1f;
    // Saturation is fixed at 1 here, unlike the library's colour wheel, where distance from the
    // centre sets it.
    setColor(Color.HSVToColor(enabledAlpha ? alpha : 0xff, new float[] {hue, 1f, value}), true);
    return true;
  }
}
