package com.brivetec.carcrm.capture;

import java.io.Serializable;

/**
 * Upload settings handed to CaptureActivity with the photo request; none are set by the callers.
 */
public class UploadInfo implements Serializable {
}
