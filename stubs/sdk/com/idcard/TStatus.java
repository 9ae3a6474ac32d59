// Stand-in for the TR OCR native engine SDK (not available): engine call status.
package com.idcard;

public enum TStatus {
    TR_OK, TR_FAIL, TR_TIME_OUT, TR_BUILD_ERR
}
