// Stand-in for the TR OCR native engine SDK (not available): recognition engine ids.
package com.idcard;

public enum TengineID {
    TIDBANK, TIDCARD2, TIDLPR, TIDJSZCARD, TIDXSZCARD, TIDTICKET, TIDSSCCARD, TIDPASSPORT, TIDHOSPITALLIST, TIDBIZLIC, TIDEEPHK
}
