package com.brivetec.moon.ocr.wbturui
