// Stand-in for the SenseTime motion liveness SDK (not available): result codes of the engine.
package com.sensetime.library.liveness.liveness;

public enum LivenessCode {
    OK, ERROR_MODEL_FILE_NOT_FOUND, ERROR_LICENSE_FILE_NOT_FOUND, ERROR_CHECK_CONFIG_FAIL, ERROR_CHECK_LICENSE_FAIL,
    ERROR_CHECK_MODEL_FAIL, ERROR_LICENSE_EXPIRE, ERROR_LICENSE_PACKAGE_NAME_MISMATCH, ERROR_WRONG_STATE
}
