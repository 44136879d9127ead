/*
 * Draws one puzzle piece as a 5x5 grid of square cells and keeps its position, colors, shape index
 * and active flag for the code that moves it. On every draw the cells come from the BrickShapes
 * entry for the current shape index. Rotate and mirror only swap that index through the next and
 * flip tables, so the change shows on the next redraw. Drawing also records the circle cell's
 * center and the grid's anchor, so those getters return values from the latest draw.
 */
package com.gardevo.puzzlelateral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class BrickView extends View {

	int brickType = 1;
	int brickWidth = 48;
	int radius = brickWidth / 4;
	int originX;
	int originY;
	int centerX;
	int centerY;
	int anchorX; //brick center relative to puzzle view
	int anchorY; //brick center relative to puzzle view
	int brickColor;
	int circleColor;
	Paint paint;
	int shapeType = 0;
	Boolean active = false;
	/**
	 * Row-major 5x5 grid: index i is at row i / 5 and column i % 5. A 0 is empty, any other value
	 * is a filled cell, and a 2 also gets a circle.
	 */
	int[] cells = {0,0,0,0,0,0,0,0,0,0,0,1,2,0,0,0,1,0,0,0,0,1,0,0,0};
	//Constructor
	public BrickView (Context context) {
		super(context);
		paint = new Paint();
		this.setBrickColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_1));
		this.setCircleColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_0));
	}

	/**
	 * Only changes the index; the view is not invalidated here, so a redraw is needed to see the
	 * new shape.
	 */
	public void rotate() {
		this.setShapeType(this.getNext());
	}
	
	public void mirror() {
		this.setShapeType(this.getFlip());
	}
	
	public Boolean getActive() {
		return active;
	}

	public int getBrickAnchorX() {
		return anchorX;
	}
	
	public int getBrickAnchorY() {
		return anchorY;
	}

	public int getBrickColor() {
		return brickColor;
	}

	public int getBrickOriginX() {
		return originX;
	}
	
	public int getBrickOriginY() {
		return originY;
	}
	public int getBrickType() {
		return brickType;
	}
	
	public int getBrickWidth() {
		return brickWidth;
	}
	
	public int getCenterX() {
		return centerX;
	}
	
	public int getCenterY() {
		return centerY;
	}
	
	public int getCircleColor() {
		return circleColor;
	}
	public int getFlip() {
		return BrickShapes.flipTypes[this.getShapeType()];
	}
	
	public int getNext() {
		return BrickShapes.nextTypes[this.getShapeType()];
	}
	
	public int getShapeType() {
		return shapeType;
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0;i < cells.length;i++) {
			// Reloaded on each pass so the cells drawn always follow the current shapeType.
			this.cells = BrickShapes.shapes[this.shapeType].getCells();
			if (cells[i] != 0) {
				// For i=12 that is row 2, column 2, drawn at (96,96) with width 48 and origin 0.
				int row = i / 5;
				int column = i % 5;
				int cellOriginX = originX + column * brickWidth;
				int cellOriginY = originY + row * brickWidth;
				// A full gray square under a brick-colored square inset by 1 px on each side
				// leaves a 1 px gray outline.
				paint.setColor(Color.GRAY);
				canvas.drawRect(cellOriginX, cellOriginY, cellOriginX + brickWidth, cellOriginY + brickWidth, paint);
				paint.setColor(this.getBrickColor());
				canvas.drawRect(cellOriginX + 1, cellOriginY + 1, cellOriginX + brickWidth - 1, cellOriginY + brickWidth - 1, paint);
				if (cells[i] == 2) {
					paint.setColor(this.getCircleColor());
					this.centerX = cellOriginX + brickWidth / 2;
					this.centerY = cellOriginY + brickWidth / 2;
					// The anchor is the middle of the whole grid: width 48 and origin 0 give 0 +
					// 240 / 2 = 120. It is set only when the shape has a cell valued 2; otherwise
					// it keeps its previous value.
					this.setBrickAnchorX(originX + brickWidth * 5 / 2);
					this.setBrickAnchorY(originY + brickWidth * 5 / 2);
					canvas.drawCircle(this.centerX, this.centerY, brickWidth / 4, paint);
				}
			}
		}
	}
	
	/**
	 * Ignores the parent's specs and asks for the grid plus its origin offset, which is 240 by 240
	 * px at width 48 and origin 0.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(originX + 5 * brickWidth, originY + 5 * brickWidth);
	}
	
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	public void setBrickAnchorX(int anchorX) {
		this.anchorX = anchorX;
	}
	
	public void setBrickAnchorY(int anchorY) {
		this.anchorY = anchorY;
	}
	
	public void setBrickColor(int brickColor) {
		this.brickColor = brickColor;
	}
	
	public void setBrickOriginX(int x) {
		this.originX = x;
	}
	
	public void setBrickOriginY(int y) {
		this.originY = y;
	}

	public void setBrickType(int type) {
		this.brickType = type;
	}
	
	public void setBrickWidth(int width) {
		this.brickWidth = width;
	}
	
	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}
	
	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}
}
