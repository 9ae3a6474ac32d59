// Stand-in for the Umeng share SDK (not available): the share image type (carries nothing here).
package com.umeng.socialize.media;

public class UMImage {
}
