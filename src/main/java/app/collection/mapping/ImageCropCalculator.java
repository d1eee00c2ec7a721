package app.collection.mapping;

import android.graphics.Point;

import app.photos.model.MediaItem;

final public class ImageCropCalculator {

    /**
     * Returns the offset that places the scaled image in a width by height frame, or null when
     * more than 25% would be cropped. Example: a 1200x1000 image in a 100x100 frame fills the
     * height at scale 0.1, becomes 120 wide, and gives Point(-10, 0).
     */
    public static Point computeCenterOffset(MediaItem logicalSize, int width, int height) {
        int imageWidth = logicalSize.getWidth();
        int imageHeight = logicalSize.getHeight();

        // multiplying by p avoids an int divide
        float p = 1.0f;
        float scaleWidth = p * width / imageWidth;
        float scaleHeight = p * height / imageHeight;

        // Aspect ratio of the target frame
        double ratio = 1f * width / height;
        // Percentage of the image cropped off to fit the frame
        double pOfWaste = computeWastedArea(imageWidth, imageHeight, ratio);

        // The 25.01 bound lets exactly 25% through, as for a 4:3 image in a square frame.
        if(pOfWaste < 25.01f){

            int bestOffset = 0;

            if (isWidthLimited(imageWidth, imageHeight, ratio)) {
                // Fit the frame width with scaleWidth as scale factor and shift in y direction
                float w = p * scaleWidth * imageHeight;
                // The vertical shift is a quarter of the overflow, not half, so more of the top is
                // kept than of the bottom. The cast truncates toward zero.
                bestOffset = (int) (- (w - (float) height) / 4.0f);
                return new Point(0, bestOffset);
            } else {
                // Fit the frame height with scaleHeight as scale factor and shift in x direction
                float h = p * scaleHeight * imageWidth;
                bestOffset = (int) (- (h - (float) width) / 2.f);
                return new Point(bestOffset, 0);
            }
        } else {
            // too much of the image would be cropped off
            return null;
        }
    }


    /**
     * Percentage of the image area lost when the image covers a frame of the given aspect ratio.
     * It is 0 when the aspects match.
     */
    private static double computeWastedArea(int width, int height, double ratio) {

        final double fullImageArea = width * height;
        double newW, newH;
        if (isWidthLimited(width, height, ratio)) {
            // Will fill width and crop y
            newW = width;
            newH = newW / ratio;
        } else {
            // Will fill height and crop x
            newH = height;
            newW = newH * ratio;
        }

        final double pixelsLeft = newW * newH;
        final double pixelsCropped = fullImageArea - pixelsLeft;
        // Percentage of the original image cropped off
        double pOfWaste = (pixelsCropped / fullImageArea) * 100.0D;
        return pOfWaste;
    }

    private static boolean isWidthLimited(int imageWidth, int imageHeight, double scaleRatio) {
        // True when the image is narrower than the frame's aspect ratio,
        // so it fills the width and gets cropped in height; otherwise it fills the height
        return ((double)imageHeight * scaleRatio > (double)imageWidth);
    }
}
