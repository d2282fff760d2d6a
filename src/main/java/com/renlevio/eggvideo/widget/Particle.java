/*
 * Splits a rectangle into 8-pixel square particles, each colored by a sampled bitmap pixel, and
 * moves them step by step for an animation. createGrid walks the cells row by row and calls create
 * for each one, which places the particle at its cell's corner inside the bounds.
 * update(multiplier) then nudges each particle sideways at random, moves it down, shrinks it, and
 * sets its alpha to 1 - multiplier.
 */
package com.renlevio.eggvideo.widget;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

public class Particle {
    public static final int CELL_SIZE = 8;

    static Random RANDOM = new Random();

    public float x;
    public float y;
    public float size;
    public int color;
    public float alpha;

    // 哪一块切割的
    public Rect bounds;

    public static Particle create(int color, Rect bounds, Point position) {
        int row = position.y;
        int column = position.x;

        Particle particle = new Particle();
        particle.bounds = bounds;
        particle.color = color;
        particle.alpha = 1;
        particle.size = CELL_SIZE;
        // For example, column 3 with bounds.left 100 gives x = 3 * 8 + 100 = 124.
        particle.x = column * CELL_SIZE + bounds.left;
        particle.y = row * CELL_SIZE  + bounds.top;

        return particle;
    }

    // x,y坐标动态变化，以及大小的变化
    public void update(float multiplier) {
        // bounds.width() must be above 0, since nextInt throws on 0; the sideways step lies within
        // about half the width times multiplier, to either side.
        x += RANDOM.nextInt(bounds.width()) * multiplier * (RANDOM.nextFloat() - 0.5f);
        // Integer division is used: a height of 80 gives a downward step of 80, 40, 26 or 20, each
        // times multiplier.
        y += bounds.height() / (RANDOM.nextInt(4) + 1) * multiplier;
        size -= RANDOM.nextInt(3) * multiplier;

        if (size <= 0) {
            size = 0;
        }

        // For example, multiplier 0.25 gives alpha 0.75; alpha is reset from multiplier on every
        // call rather than accumulated.
        alpha = 1 - multiplier;
    }

    // 按照格子的大小将图片变为无数个正方形
    public static Particle[][] createGrid(Bitmap bitmap, Rect rect) {

        int rectWidth = rect.width();
        int rectHeight = rect.height();

        // Partial cells are dropped: a height of 100 gives 12 rows, and the last 4 pixels get no
        // particle.
        int rows = rectHeight / CELL_SIZE;//行数
        int columns = rectWidth /CELL_SIZE;//列数

        Particle[][] result = new Particle[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // x,y表示在第几个格子
                int pixel = bitmap.getPixel(j * CELL_SIZE, i * CELL_SIZE);
                Point point = new Point(j, i);
                result[i][j] = create(pixel, rect, point);
            }
        }

        return result;
    }
}
