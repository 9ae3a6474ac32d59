// Stand-in for the TR OCR native engine SDK (not available): engine parameter ids.
package com.idcard;

public enum TParam {
    T_SET_CHECKCOPY_MODE
}
