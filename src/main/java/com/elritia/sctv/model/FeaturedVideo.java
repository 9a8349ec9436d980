package com.elritia.sctv.model;

/**
 * A row of the rank list.
 */
public class FeaturedVideo extends VideoInfo {
}
