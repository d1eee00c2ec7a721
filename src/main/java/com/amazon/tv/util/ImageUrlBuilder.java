package com.amazon.tv.util;

/**
 * Utility class for building image url size parameters.
 */
public final class ImageUrlBuilder {
		
	/**
	 * Build the url part that scales an image to fit the supplied dimensions.
	 * @param width Final image width, from 0 to 2048.
	 * @param height Final image height, from 0 to 2048.
	 * @param scaleToWidth If true the "SY" scale code is used, otherwise "UY".
	 * @return the size part of the url, e.g. "SX100_SY200_"
	 */
	public static String buildImageUrl(int width, int height, boolean scaleToWidth) {
		// Both dimensions must lie within 0..2048 inclusive; anything else throws.
		if ((width > 2048 || width < 0) || (height > 2048 || height < 0)){
			throw new RuntimeException("Invalid image dimensions supplied for url.");
		}
		
		String widthStr = Integer.toString(width);
		String heightStr = Integer.toString(height);
        String scaleString = scaleToWidth ? "SY" : "UY";

        // Capacity is the exact result length: 100, 200, true gives "SX100_SY200_", which is 12
        // characters.
        return new StringBuilder(2 + widthStr.length() + 1 + scaleString.length() + heightStr.length() + 1)
                .append("SX")
                .append(widthStr)
                .append("_")
                .append(scaleString)
                .append(heightStr)
                .append("_").toString();
	}
}
