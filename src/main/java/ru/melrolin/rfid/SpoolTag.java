package ru.melrolin.rfid;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Чтение метки катушки (Mifare Classic 1K): ключи секторов по UID и код типа из блока 1.
 */
final class SpoolTag {

    private SpoolTag() {}

    private static final byte[] SALT = {
            (byte) 0x9A, 0x75, (byte) 0x9C, (byte) 0xF2, (byte) 0xC4, (byte) 0xF7, (byte) 0xCA, (byte) 0xFF,
            0x22, 0x2C, (byte) 0xB9, 0x76, (byte) 0x9B, 0x41, (byte) 0xBC, (byte) 0x96
    };
    private static final byte[] INFO = {'R', 'F', 'I', 'D', '-', 'A', 0};
    private static final int SECTORS = 16;
    private static final int KEY_LENGTH = 6;

    /** Ключи A всех 16 секторов: HKDF-SHA256 (RFC 5869) от UID метки; ключ i — для сектора i. */
    static byte[][] keys(byte[] uid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SALT, "HmacSHA256"));
            mac.init(new SecretKeySpec(mac.doFinal(uid), "HmacSHA256"));
            byte[][] keys = new byte[SECTORS][KEY_LENGTH];
            byte[] block = new byte[0];
            int done = 0;
            for (byte counter = 1; done < SECTORS * KEY_LENGTH; counter++) {
                mac.update(block);
                mac.update(INFO);
                block = mac.doFinal(new byte[]{counter});
                for (int i = 0; i < block.length && done < SECTORS * KEY_LENGTH; i++, done++) {
                    keys[done / KEY_LENGTH][done % KEY_LENGTH] = block[i];
                }
            }
            return keys;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Код типа из байтов 0–7 блока 1 (ASCII, добит нулями); null, если ключ сектора 0 не подошёл.
     * IOException (в том числе TagLostException) — метку убрали до конца чтения.
     */
    static String readTypeCode(Tag tag) throws IOException {
        MifareClassic mifare = MifareClassic.get(tag);
        mifare.connect();
        try {
            if (!mifare.authenticateSectorWithKeyA(0, keys(tag.getId())[0])) return null;
            byte[] block = mifare.readBlock(1);
            int end = 0;
            while (end < 8 && block[end] != 0) end++;
            return new String(block, 0, end, StandardCharsets.US_ASCII);
        } finally {
            mifare.close();
        }
    }
}
