package ru.melrolin.rfid;

/**
 * Логика проверок телефона и метки, тексты ошибок и решения.
 * Код чистый — без Android и NFC API.
 */
final class PhoneCheck {

    private PhoneCheck() {}

    /** Состояние старта: можно ли сканировать. */
    enum Startup { OK, NO_NFC, NFC_OFF, NO_NXP }

    /** Результат классификации отсканированной метки. */
    enum Tag { READABLE, PHONE_CANT_READ, NOT_MIFARE_CLASSIC }

    // --- тексты баннера при неготовности к сканированию ---
    static final String MSG_NO_NFC =
            "В этом телефоне нет NFC. Приложение не сможет читать метки катушек.";
    static final String MSG_NFC_OFF = "NFC выключен";          // + кнопка «Включить»
    static final String BTN_ENABLE_NFC = "Включить";
    static final String MSG_NO_NXP =
            "Похоже, ваш телефон не читает метки Bambu Lab: для них нужен NFC-чип NXP. "
                    + "Поднесите катушку, чтобы проверить.";

    // --- ошибки скана ---
    static final String MSG_TOO_EARLY =
            "Катушку убрали слишком рано. Поднесите её и подержите на месте, пока не появится карточка.";
    static final String MSG_PHONE_CANT_READ =
            "Ваш телефон видит метку, но не может её прочитать: нужен NFC-чип NXP. "
                    + "Это ограничение телефона.";
    static final String MSG_NOT_BAMBU = "Это не метка Bambu Lab.";

    // --- NFC-техи ---
    private static final String TECH_NFC_A = "android.nfc.tech.NfcA";
    private static final String TECH_MIFARE_CLASSIC = "android.nfc.tech.MifareClassic";

    /** Состояние старта по наличию адаптера, включённости NFC и поддержке NXP; OK, когда всё готово. */
    static Startup startup(boolean hasAdapter, boolean nfcEnabled, boolean hasNxp) {
        // The order sets priority: no adapter beats NFC off, and NFC off beats missing NXP. So an
        // NXP-less phone with NFC off gets NFC_OFF first.
        if (!hasAdapter) return Startup.NO_NFC;
        if (!nfcEnabled) return Startup.NFC_OFF;
        if (!hasNxp) return Startup.NO_NXP;
        return Startup.OK;
    }

    /** Текст баннера; null для OK. */
    static String banner(Startup s) {
        switch (s) {
            case NO_NFC: return MSG_NO_NFC;
            case NFC_OFF: return MSG_NFC_OFF;
            case NO_NXP: return MSG_NO_NXP;
            // For OK the result is null, so callers must handle null as "no banner".
            default: return null;
        }
    }

    /** Для NFC_OFF баннер показывает кнопку «Включить». */
    static boolean bannerHasButton(Startup s) {
        return s == Startup.NFC_OFF;
    }

    /**
     * Классифицирует метку по техам и SAK (отрицательный, если SAK неизвестен).
     */
    static Tag classify(String[] techs, int sak) {
        boolean hasNfcA = false, hasMifareClassic = false;
        // Null techs count as an empty list and end up as NOT_MIFARE_CLASSIC.
        if (techs != null) {
            for (String t : techs) {
                if (TECH_NFC_A.equals(t)) hasNfcA = true;
                if (TECH_MIFARE_CLASSIC.equals(t)) hasMifareClassic = true;
            }
        }
        // The MifareClassic tech alone means readable; SAK is not checked here.
        if (hasMifareClassic) return Tag.READABLE;
        // NfcA с классик-SAK (или SAK неизвестен), но без MifareClassic: метку видно, а телефон
        // не умеет читать Mifare Classic. Прочие SAK — обычная «не метка Bambu».
        if (hasNfcA && (sak < 0 || isClassicSak(sak))) return Tag.PHONE_CANT_READ;
        return Tag.NOT_MIFARE_CLASSIC;
    }

    /**
     * SAK values counted as Mifare Classic. Any other value, including 0, makes an NfcA tag
     * NOT_MIFARE_CLASSIC.
     */
    static boolean isClassicSak(int sak) {
        return sak == 0x08 || sak == 0x09 || sak == 0x18
                || sak == 0x28 || sak == 0x38 || sak == 0x88;
    }

    /** Для PHONE_CANT_READ/NOT_MIFARE_CLASSIC — текст ошибки; для READABLE — null (считывать дальше). */
    static String tagError(Tag t) {
        switch (t) {
            case PHONE_CANT_READ: return MSG_PHONE_CANT_READ;
            case NOT_MIFARE_CLASSIC: return MSG_NOT_BAMBU;
            // READABLE gives null, which means no error and the caller goes on reading.
            default: return null;
        }
    }
}
