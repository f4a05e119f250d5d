package ru.melrolin.rfid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest {

    private static final String NFC_A = "android.nfc.tech.NfcA";
    private static final String MIFARE_CLASSIC = "android.nfc.tech.MifareClassic";

    @Test
    public void classifyByTechsAndSak() {
        assertEquals(PhoneCheck.Tag.READABLE, PhoneCheck.classify(new String[]{NFC_A, MIFARE_CLASSIC}, 0x00));
        assertEquals(PhoneCheck.Tag.PHONE_CANT_READ, PhoneCheck.classify(new String[]{NFC_A}, -1));
        assertEquals(PhoneCheck.Tag.NOT_MIFARE_CLASSIC, PhoneCheck.classify(null, 0x08));
    }

    @Test
    public void sectorKeysMatchKnownAnswer() {
        byte[][] keys = SpoolTag.keys(new byte[]{0x1A, 0x2B, 0x3C, 0x4D});
        assertArrayEquals(new byte[]{(byte) 0xD9, 0x51, (byte) 0xE3, 0x38, 0x0B, 0x69}, keys[0]);
        assertArrayEquals(new byte[]{0x4D, 0x13, 0x28, (byte) 0xEA, 0x46, (byte) 0xED}, keys[1]);
    }
}
