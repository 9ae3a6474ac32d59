/*
 * Maps a TengineID to a newly created DecodeEngine for that document type. Each call returns a
 * separate instance, so nothing held in an engine's fields carries over between recognitions.
 * DecodeHandler calls it once for each frame or picture, with the id the activity reports. One
 * listed id maps to no engine, and ids without a case get the bank card engine.
 */
package com.evrozo.ocr.scanner.engine;

import com.idcard.TengineID;
import com.evrozo.ocr.scanner.engine.recognizers.BankCardEngine;
import com.evrozo.ocr.scanner.engine.recognizers.BusinessLicenseEngine;
import com.evrozo.ocr.scanner.engine.recognizers.DriverLicenseEngine;
import com.evrozo.ocr.scanner.engine.recognizers.FullCardRecognizer;
import com.evrozo.ocr.scanner.engine.recognizers.LicensePlateEngine;
import com.evrozo.ocr.scanner.engine.recognizers.PassportEngine;
import com.evrozo.ocr.scanner.engine.recognizers.SimpleCardRecognizer;
import com.evrozo.ocr.scanner.engine.recognizers.SocialSecurityCardEngine;
import com.evrozo.ocr.scanner.engine.recognizers.TicketRecognizer;
import com.evrozo.ocr.scanner.engine.recognizers.VehicleLicenseRecognizer;

public class EngineFactory {

    /**
     * A null id throws NullPointerException at the switch, because switching on an enum
     * dereferences it.
     */
    public static DecodeEngine createEngine(TengineID id) {
        DecodeEngine decoder = null;
        switch (id) {
            case TIDBANK:
                decoder = new BankCardEngine();
                break;
            case TIDCARD2:
                decoder = new FullCardRecognizer();
                break;
            case TIDLPR:
                decoder = new LicensePlateEngine();
                break;
            case TIDJSZCARD:
                decoder = new DriverLicenseEngine();
                break;
            case TIDXSZCARD:
                decoder = new VehicleLicenseRecognizer();
                break;
            case TIDTICKET:
                decoder = new TicketRecognizer();
                break;
            case TIDSSCCARD:
                decoder = new SocialSecurityCardEngine();
                break;
            case TIDPASSPORT:
                decoder = new PassportEngine();
                break;
            // No engine exists for this id, so the caller receives null.
            case TIDHOSPITALLIST:
                decoder = null;
                break;
            case TIDBIZLIC:
                decoder = new BusinessLicenseEngine();
                break;
            case TIDEEPHK:
                decoder = new SimpleCardRecognizer();
                break;
            // Any id without its own case gets the bank card engine.
            default:
                decoder = new BankCardEngine();
        }

        return decoder;
    }
}
