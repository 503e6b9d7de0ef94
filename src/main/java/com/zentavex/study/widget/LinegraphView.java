/*
 * Draws a small line chart: a horizontal axis, grid lines with y labels at the right edge, x
 * labels along the bottom, and dots joined by segments for each value. onDraw calls init first, so
 * originX, axisY, stepX and stepY are recomputed from the current view size on every frame;
 * drawAxis, drawGrid, drawDataLine and valueToY all read these shared fields. drawGrid creates
 * textPaint and drawDataLine reuses it, so the grid must be drawn before the data line. Only the
 * five-argument constructor scales margin by screen density and stores the context.
 */
package com.zentavex.study.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

@SuppressLint("DrawAllocation")
public class LinegraphView extends View {
	private String[] weekLabels = { "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u65e5" };
	/**
	 * Default y labels. valueToY parses the first two as integers to get the scale, so these
	 * labels must be numeric.
	 */
	private String[] yLabels = { "0", "2", "4", "6", "8" };
	/**
	 * Starts in raw units and is multiplied by density in the five-argument constructor. It is
	 * also used as the label text size.
	 */
	private float margin = 11;
	private String label;
	Context context;
	private float originX;
	private float axisY;
	/**
	 * These defaults are overwritten by init before any drawing.
	 */
	private float stepX = 7;
	private float stepY = 7;
	Paint textPaint;
	private int[] values = { 1, 3, 5, 4, 6, 2, 7 };

	public LinegraphView(Context context) {
		super(context);
	}

	public LinegraphView(Context context, String[] weekLabels,
			String[] yLabels, String label, int[] values) {
		super(context);
		margin = margin* AppUtil.getDensity(context);
		this.context = context;
		this.weekLabels = weekLabels;
		this.yLabels = yLabels;
		this.label = label;
		this.values = values;
	}

	public void init() {
		originX = margin;
		axisY = getHeight() - margin + 5;
		// The usable width is split into label-count-minus-one gaps. For example, a width of 300
		// with a margin of 11 gives 278 / 6, about 46.3.
		stepX = (getWidth() - margin * 2) / (weekLabels.length - 1) ;
		// For example, a height of 200 with a margin of 22 and five labels gives (200 - 44 + 5) /
		// 4 = 40.25.
		stepY = (getHeight() - margin * 2 + 5) / (yLabels.length - 1) ;
	}

	public float getMargin() {
		return margin;
	}

	/**
	 * The value is stored as given, without density scaling. It takes effect on the next draw,
	 * because init reads it.
	 */
	public void setMargin(int margin) {
		this.margin = margin;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(getResources().getColor(R.color.transparent));
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.common_divider_linecolor));
		paint.setStrokeWidth(2);
		// init must run before any drawing, because every coordinate depends on the current width
		// and height.
		init();
		drawAxis(canvas, paint);
		drawGrid(canvas);
		drawDataLine(canvas);
	}

	private void drawGrid(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.gray_ededed));
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setTextSize(margin*AppUtil.getDensity(context));
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.personal_textcolor_light));
		textPaint.setTextSize(margin);
		// With the init formulas, axisY - (n - 1) * stepY works out to exactly margin, so the loop
		// runs for i from 1 to n - 1. That gives one grid line for each y label after the first,
		// subject to float rounding.
		for (int i = 1; (axisY - i * stepY) >= margin; i ++) {
			
			float y = axisY - i * stepY;
			// Each line is shifted up by margin - 5 so that it lines up with the axis drawn at
			// axisY - margin. Lines stop at width - 3 * margin, which leaves room for the labels
			// drawn at width - 2 * margin.
			canvas.drawLine(originX + AppUtil.getDensity(context)/2, axisY - i
					* stepY - margin + 5, getWidth() - margin * 3 + AppUtil.getDensity(context)/2, axisY -
					i * stepY - margin + 5, paint);
			
			canvas.drawText(yLabels[i], getWidth() - margin * 2, y + (margin / 4)  - margin + AppUtil.getDensity(context)*5, textPaint);
		}
		
		// The first y label has no grid line of its own, so it is drawn here at the axis level.
		canvas.drawText(yLabels[0], getWidth() - margin * 2, axisY - margin + AppUtil.getDensity(context)*4, textPaint);
	}

	private void drawAxis(Canvas canvas, Paint paint) {
		// The axis sits at axisY - margin rather than at axisY. The grid and data y coordinates
		// subtract margin in the same way so that everything lines up.
		canvas.drawLine(originX, axisY - margin, getWidth() - margin * 3 + AppUtil.getDensity(context)/2, axisY
				- margin, paint);
	}

	private void drawDataLine(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(AppUtil.getDensity(context));
		paint.setColor(getResources().getColor(R.color.ye_ff6e35));
		paint.setTextSize(8 * AppUtil.getDensity(context));
		
		canvas.drawText(weekLabels[0], originX , getHeight() - margin / 4, textPaint);
		for (int i = 1; i < weekLabels.length; i++) {
			// The x spacing uses a fixed six gaps over width - 5 * margin. It depends on neither
			// stepX nor the number of labels.
			float x =  originX + i * ((getWidth() - margin * 5)/6);
			canvas.drawText(weekLabels[i], x , getHeight() - margin / 8, textPaint);
			// The loop indexes values with the label index, so values needs at least as many
			// entries as weekLabels. Dots are offset by margin / 2 to the right of their label.
			canvas.drawCircle(x+margin/2, valueToY(values[i]) - margin - 1, 3 * AppUtil.getDensity(context), paint);
		}
		float w = (getWidth() - margin * 5)/6;
		// The six segments are written out one by one and join values[0] through values[6], so at
		// least seven values are needed. The start point margin + margin / 2 equals originX +
		// margin / 2, because init sets originX to margin.
		canvas.drawLine(margin + margin/2, valueToY(values[0]) - margin, originX + w + margin/2, valueToY(values[1]) - margin, paint);
		canvas.drawLine(originX + 1*w + margin/2, valueToY(values[1]) - margin - 1, originX + 2*w + margin/2, valueToY(values[2]) - margin - 1, paint);
		canvas.drawLine(originX + 2*w + margin/2, valueToY(values[2]) - margin - 1, originX + 3*w + margin/2, valueToY(values[3]) - margin - 1, paint);
		canvas.drawLine(originX + 3*w + margin/2, valueToY(values[3]) - margin - 1, originX + 4*w + margin/2, valueToY(values[4]) - margin - 1, paint);
		canvas.drawLine(originX + 4*w + margin/2, valueToY(values[4]) - margin - 1, originX + 5*w + margin/2, valueToY(values[5]) - margin - 1, paint);
		canvas.drawLine(originX + 5*w + margin/2, valueToY(values[5]) - margin - 1, originX + 6*w + margin/2, valueToY(values[6]) - margin - 1, paint);
		
		// The loop draws dots only from index 1, so the first dot is drawn here, along with one
		// for the last value at the seventh x position.
		canvas.drawCircle(0 + margin + margin/2, valueToY(values[0]) - margin, 3 * AppUtil.getDensity(context), paint);
		canvas.drawCircle(originX + 6*w + margin/2, valueToY(values[(values.length - 1)]) - margin, 3 * AppUtil.getDensity(context), paint);
	}

	// Maps a value to its y coordinate using the first two y labels as scale
	private float valueToY(int value) {
		// If either label fails to parse, the method returns 0, which places the point at the top
		// of the view.
		float y = 0;
		try{
			int firstLabel = Integer.parseInt(yLabels[0]);
			int secondLabel = Integer.parseInt(yLabels[1]);
			// For example, with labels "0" and "2" and a stepY of 40, a value of 5 gives axisY -
			// 40 * 5 / 2 = axisY - 100.
			y = axisY - stepY * (value - firstLabel)/(secondLabel-firstLabel);
		}catch(Exception e){

		}
		return y;
	}

}
