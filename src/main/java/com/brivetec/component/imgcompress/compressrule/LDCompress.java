/*
 * Low-detail rule in which only compressLevelList carries data. The list is rebuilt on every call
 * as two levels that CompressImageUtil checks in order, and the other values are 0 or null, so the
 * engine's defaults apply.
 */
package com.brivetec.component.imgcompress.compressrule;

import android.graphics.Bitmap;

import com.brivetec.component.imgcompress.config.CompressLevel;
import com.brivetec.component.imgcompress.config.LongSideLevel;

import java.util.ArrayList;
import java.util.List;

public class LDCompress implements ICompressRule {

    @Override
    public boolean isHD() {
        return false;
    }

    @Override
    public List<CompressLevel> compressLevelList() {
        // Covers short-to-long ratios in (9/16, 1]. Its first long-side entry has no end, so the
        // engine keeps 1 and moves on; the next two cover [1664, 4990) giving 2 and [4990, 10240)
        // giving 4. Example: 3000x4000 has ratio 0.75 and long side 4000, giving 2.
        CompressLevel level1 = new CompressLevel();
        level1.setScleStart(9.0f / 16.0f);
        level1.setScleEnd(1.0f);
        List<LongSideLevel> longSideLevelList = new ArrayList<>();
        LongSideLevel longSideLevel1 = new LongSideLevel();
        longSideLevel1.setLongSideStart(1664);
        longSideLevel1.setSampleSize(1);
        longSideLevelList.add(longSideLevel1);
        LongSideLevel longSideLevel2 = new LongSideLevel();
        longSideLevel2.setLongSideStart(1664);
        longSideLevel2.setLongSideEnd(4990);
        longSideLevel2.setSampleSize(2);
        longSideLevelList.add(longSideLevel2);
        LongSideLevel longSideLevel3 = new LongSideLevel();
        longSideLevel3.setLongSideStart(4990);
        longSideLevel3.setLongSideEnd(10240);
        longSideLevel3.setSampleSize(4);
        longSideLevelList.add(longSideLevel3);
        level1.setLongSideLevelList(longSideLevelList);

        // Has no long-side list, so the engine applies sample size 2 without checking its ratio
        // bounds; it is reached only when the first level left the value at 1.
        CompressLevel level2 = new CompressLevel();
        level2.setScleStart(0.5f);
        level2.setScleEnd(9.0f / 16.0f);
        level2.setSampleSize(2);

        List<CompressLevel> list = new ArrayList<>();
        list.add(level1);
        list.add(level2);

        return list;
    }

    @Override
    public int compressQuality() {
        return 0;
    }

    @Override
    public int maxSize() {
        return 0;
    }

    @Override
    public Bitmap.Config inPreferredConfig() {
        return null;
    }

    @Override
    public String compressPath() {
        return null;
    }
}
