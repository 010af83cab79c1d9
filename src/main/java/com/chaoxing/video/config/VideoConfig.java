package com.chaoxing.video.config;

/**
 * Where downloaded videos are kept.
 */
public class VideoConfig {
	public static String videoDir;
}
