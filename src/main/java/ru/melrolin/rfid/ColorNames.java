package ru.melrolin.rfid;

import java.util.HashMap;

/**
 * Look up colour information by filament type code.
 *
 * The database is a plain-text string parsed once on first access;
 * later lookups do no further parsing.
 *
 * Format of each entry (one per line, "\n" separated):
 * <pre>  TYPECODE=ID|COLOR_NAME</pre>
 */
final class ColorNames {

    // Each line: TYPECODE=ID|COLOR_NAME
    private static final String DATA =
        "A00-A0=10300|Orange\n" +
        "A00-A1=10301|Pumpkin Orange\n" +
        "A00-B1=10602|Blue Gray\n" +
        "A00-B3=10604|Cobalt Blue\n" +
        "A00-B5=10605|Turquoise\n" +
        "A00-B8=10603|Cyan\n" +
        "A00-B9=10601|Blue\n" +
        "A00-D0=10103|Gray\n" +
        "A00-D1=10102|Silver\n" +
        "A00-D2=10104|Light Gray\n" +
        "A00-D3=10105|Dark Gray\n" +
        "A00-G2=10502|Mistletoe Green\n" +
        "A00-G3=10503|Bright Green\n" +
        "A00-G6=10501|Bambu Green\n" +
        "A00-K0=10101|Black\n" +
        "A00-M0=10900|Arctic Whisper\n" +
        "A00-M1=10901|Solar Breeze\n" +
        "A00-M2=10902|Ocean to Meadow\n" +
        "A00-M3=10903|Pink Citrus\n" +
        "A00-M4=10904|Mint Lime\n" +
        "A00-M5=10905|Blueberry Bubblegum\n" +
        "A00-M6=10906|Dusk Glare\n" +
        "A00-M7=10907|Cotton Candy Cloud\n" +
        "A00-N0=10800|Brown\n" +
        "A00-N1=10802|Cocoa Brown\n" +
        "A00-P0=10201|Beige\n" +
        "A00-P1=10203|Pink\n" +
        "A00-P2=10701|Indigo Purple\n" +
        "A00-P5=10700|Purple\n" +
        "A00-P6=10202|Magenta\n" +
        "A00-R0=10200|Red\n" +
        "A00-R2=10205|Maroon Red\n" +
        "A00-R3=10204|Hot Pink\n" +
        "A00-W1=10100|Jade White\n" +
        "A00-Y0=10400|Yellow\n" +
        "A00-Y2=10402|Sunflower Yellow\n" +
        "A00-Y3=10801|Bronze\n" +
        "A00-Y4=10401|Gold\n" +
        "A01-A2=11300|Mandarin Orange\n" +
        "A01-B0=11603|Sky Blue\n" +
        "A01-B3=11600|Marine Blue\n" +
        "A01-B4=11601|Ice Blue\n" +
        "A01-B6=11602|Dark Blue\n" +
        "A01-D0=11104|Nardo Gray\n" +
        "A01-D3=11102|Ash Gray\n" +
        "A01-G0=11502|Apple Green\n" +
        "A01-G1=11500|Grass Green\n" +
        "A01-G7=11501|Dark Green\n" +
        "A01-K1=11101|Charcoal\n" +
        "A01-N0=11802|Dark Chocolate\n" +
        "A01-N1=11800|Latte Brown\n" +
        "A01-N2=11801|Dark Brown\n" +
        "A01-N3=11803|Caramel\n" +
        "A01-P3=11201|Sakura Pink\n" +
        "A01-P4=11700|Lilac Purple\n" +
        "A01-R1=11200|Scarlet Red\n" +
        "A01-R2=11203|Terracotta\n" +
        "A01-R3=11204|Plum\n" +
        "A01-R4=11202|Dark Red\n" +
        "A01-W2=11100|Ivory White\n" +
        "A01-W3=11103|Bone White\n" +
        "A01-Y2=11400|Lemon Yellow\n" +
        "A01-Y3=11401|Desert Tan\n" +
        "A02-B2=13600|Cobalt Blue Metallic\n" +
        "A02-D2=13100|Iron Gray Metallic\n" +
        "A02-G2=13500|Oxide Green Metallic\n" +
        "A02-N3=13800|Copper Brown Metallic\n" +
        "A02-Y1=13400|Iridium Gold Metallic\n" +
        "A05-B0=13601|Blue\n" +
        "A05-D1=13104|Silver\n" +
        "A05-G1=13502|Green\n" +
        "A05-M1=13906|South Beach\n" +
        "A05-M4=13909|Aurora Purple\n" +
        "A05-M8=13912|Dawn Radiance\n" +
        "A05-N4=13300|Copper\n" +
        "A05-P3=13202|Pink\n" +
        "A05-P5=13701|Purple\n" +
        "A05-T1=13901|Gilded Rose\n" +
        "A05-T2=13902|Midnight Blaze\n" +
        "A05-T3=13903|Neon City\n" +
        "A05-T4=13904|Blue Hawaii\n" +
        "A05-T5=13905|Velvet Eclipse (Black-Red)\n" +
        "A05-T7=13913|Mystic Magenta\n" +
        "A05-T9=13916|Phantom Blue\n" +
        "A05-W0=13105|White\n" +
        "A05-Y4=13401|Gold\n" +
        "A06-B0=13603|Baby Blue\n" +
        "A06-B1=13604|Blue\n" +
        "A06-D0=13108|Titan Gray\n" +
        "A06-D1=13109|Silver\n" +
        "A06-G0=13506|Candy Green\n" +
        "A06-G1=13507|Mint\n" +
        "A06-P0=13702|Purple\n" +
        "A06-R0=13205|Candy Red\n" +
        "A06-R1=13206|Rose Gold\n" +
        "A06-R2=13207|Pink\n" +
        "A06-W0=13110|White\n" +
        "A06-Y0=13404|Champagne\n" +
        "A06-Y1=13405|Gold\n" +
        "A07-D4=13103|White Marble\n" +
        "A07-R5=13201|Red Granite\n" +
        "A08-B7=13700|Royal Purple Sparkle\n" +
        "A08-D5=13102|Slate Gray Sparkle\n" +
        "A08-G3=13501|Alpine Green Sparkle\n" +
        "A08-K2=13101|Onyx Black Sparkle\n" +
        "A08-R2=13200|Crimson Red Sparkle\n" +
        "A08-Y1=13402|Classic Gold Sparkle\n" +
        "A09-A0=12300|Orange\n" +
        "A09-B4=12600|Light Blue\n" +
        "A09-B5=12700|Lavender Blue\n" +
        "A09-D0=12102|Gray\n" +
        "A09-D1=12103|Silver\n" +
        "A09-G4=12500|Pine Green\n" +
        "A09-K0=12101|Black\n" +
        "A09-R3=12200|Vermilion Red\n" +
        "A09-W3=12100|White\n" +
        "A09-Y0=12400|Yellow\n" +
        "A10-A0=12301|Orange\n" +
        "A10-B0=12601|Cyan\n" +
        "A10-D0=12105|Gray\n" +
        "A10-D1=12106|Silver\n" +
        "A10-K0=12104|Black\n" +
        "A10-W0=12107|White\n" +
        "A10-Y0=12401|Yellow\n" +
        "A11-D0=14104|Gray\n" +
        "A11-K0=14103|Black\n" +
        "A11-W0=14102|White\n" +
        "A12-A0=15300|Glow Orange\n" +
        "A12-B0=15600|Glow Blue\n" +
        "A12-G0=15500|Glow Green\n" +
        "A12-R0=15200|Glow Pink\n" +
        "A12-Y0=15400|Glow Yellow\n" +
        "A13-W0=15100|UV Color Changing - White to Coral\n" +
        "A15-B0=13602|Purple\n" +
        "A15-G0=13503|Green\n" +
        "A15-G1=13504|Nebulae\n" +
        "A15-R0=13203|Brown\n" +
        "A16-G0=13505|Classic Birch\n" +
        "A16-K0=13107|Black Walnut\n" +
        "A16-N0=13801|Clay Brown\n" +
        "A16-R0=13204|Rosewood\n" +
        "A16-W0=13106|White Oak\n" +
        "A16-Y0=13403|Ochre Yellow\n" +
        "A17-A0=13301|Orange\n" +
        "A17-B0=13610|Ice Blue\n" +
        "A17-B1=13611|Blue\n" +
        "A17-B2=13612|Teal\n" +
        "A17-G0=13510|Light Jade\n" +
        "A17-P0=13710|Purple\n" +
        "A17-P1=13711|Lavender\n" +
        "A17-R0=13210|Red\n" +
        "A17-R1=13211|Cherry Pink\n" +
        "A17-Y0=13410|Mellow Yellow\n" +
        "A18-A1=16301|Orange\n" +
        "A18-B0=16600|Cyan\n" +
        "A18-B1=16601|Blue\n" +
        "A18-D0=16101|Gray\n" +
        "A18-D1=16102|Dark Gray\n" +
        "A18-G1=16501|Green\n" +
        "A18-K0=16100|Black\n" +
        "A18-N0=16800|Cocoa Brown\n" +
        "A18-P0=16700|Matte Beige\n" +
        "A18-R0=16200|Red\n" +
        "A18-W0=16103|White\n" +
        "A18-Y0=16400|Yellow\n" +
        "A18-Y1=16401|Sunflower Yellow\n" +
        "A19-A00=17300|Apricot\n" +
        "A19-B00=17600|Baby Blue\n" +
        "A19-K00=17101|Absolute Black\n" +
        "A19-P00=17200|Milky Pink\n" +
        "A19-W00=17100|Pure White\n" +
        "A20-B00=18600|Cyan\n" +
        "A20-K00=18101|Key\n" +
        "A20-R00=18200|Magenta\n" +
        "A20-W00=18100|White\n" +
        "A20-Y00=18400|Yellow\n" +
        "A50-B6=14601|Royal Blue\n" +
        "A50-B9=14600|Jeans Blue\n" +
        "A50-D6=14101|Lava Gray\n" +
        "A50-G7=14500|Matcha Green\n" +
        "A50-K0=14100|Black\n" +
        "A50-P7=14700|Iris Purple\n" +
        "A50-R4=14200|Burgundy Red\n" +
        "B00-A0=40300|Orange\n" +
        "B00-B0=40600|Blue\n" +
        "B00-B4=40601|Azure\n" +
        "B00-B6=40602|Navy Blue\n" +
        "B00-B8=40501|Mint\n" +
        "B00-D1=40102|Silver\n" +
        "B00-G6=40500|Bambu Green\n" +
        "B00-G7=40502|Olive\n" +
        "B00-K0=40101|Black\n" +
        "B00-P4=40701|Lavender\n" +
        "B00-P6=40700|Purple\n" +
        "B00-R0=40200|Red\n" +
        "B00-W0=40100|White\n" +
        "B00-Y0=40400|Yellow\n" +
        "B00-Y1=40402|Tangerine Yellow\n" +
        "B00-Y2=40401|Beige\n" +
        "B01-B0=45600|Blue\n" +
        "B01-D0=45102|Gray\n" +
        "B01-G0=45500|Green\n" +
        "B01-K0=45101|Black\n" +
        "B01-R0=45200|Red\n" +
        "B01-W0=45100|White\n" +
        "B02-W0=46100|White\n" +
        "B50-A0=41300|Orange\n" +
        "B50-B0=41600|Blue\n" +
        "B50-D0=41102|Gray\n" +
        "B50-G0=41500|Green\n" +
        "B50-K0=41101|Black\n" +
        "B50-R0=41200|Red\n" +
        "B50-W0=41100|White\n" +
        "B50-Y0=41400|Yellow\n" +
        "B51-K0=46101|Black\n" +
        "C00-C0=60102|Clear Black\n" +
        "C00-C1=60103|Transparent\n" +
        "C00-K0=60101|Black\n" +
        "C00-W0=60100|White\n" +
        "C01-D0=63102|Gray\n" +
        "C01-K0=63100|Black\n" +
        "C01-W0=63101|White\n" +
        "G00-A00=30301|Orange\n" +
        "G00-B00=30603|Reflex Blue\n" +
        "G00-B01=30604|Navy Blue\n" +
        "G00-D00=30107|Gray\n" +
        "G00-D01=30108|Misty Blue\n" +
        "G00-G00=30502|Green\n" +
        "G00-G01=30503|Pine Green\n" +
        "G00-G04=30504|Bright Green\n" +
        "G00-K00=30105|Black\n" +
        "G00-N00=30800|Dark Brown\n" +
        "G00-P01=30701|Purple\n" +
        "G00-P02=30702|Hot Pink\n" +
        "G00-R00=30201|Red\n" +
        "G00-W00=30106|White\n" +
        "G00-Y00=30402|Yellow\n" +
        "G00-Y01=30403|Dark Beige\n" +
        "G00-Y04=30404|Sunflower Yellow\n" +
        "G01-A0=32300|Translucent Orange\n" +
        "G01-B0=32600|Translucent Light Blue\n" +
        "G01-C0=32101|Clear\n" +
        "G01-D0=32100|Translucent Gray\n" +
        "G01-G0=32500|Translucent Olive\n" +
        "G01-G1=32501|Translucent Teal\n" +
        "G01-N0=32800|Translucent Brown\n" +
        "G01-P0=32700|Translucent Purple\n" +
        "G01-P1=32200|Translucent Pink\n" +
        "G02-A0=33300|Orange\n" +
        "G02-B0=33600|Blue\n" +
        "G02-B1=33601|Lake Blue\n" +
        "G02-D0=33101|Gray\n" +
        "G02-D1=33103|Dark Gray\n" +
        "G02-G0=33500|Green\n" +
        "G02-G1=33501|Lime Green\n" +
        "G02-G2=33502|Forest Green\n" +
        "G02-K0=33102|Black\n" +
        "G02-N1=33801|Peanut Brown\n" +
        "G02-R0=33200|Red\n" +
        "G02-W0=33100|White\n" +
        "G02-Y0=33400|Yellow\n" +
        "G02-Y1=33401|Cream\n" +
        "G03-A00=35300|Orange\n" +
        "G03-B00=35600|Baby Blue\n" +
        "G03-B01=35601|Cyan\n" +
        "G03-B02=35602|Dark Blue\n" +
        "G03-B03=35603|Turquoise\n" +
        "G03-D00=35102|Gray\n" +
        "G03-G00=35500|Lime\n" +
        "G03-G01=35501|Avocado Green\n" +
        "G03-K00=35101|Black\n" +
        "G03-N01=35801|Caramel\n" +
        "G03-P00=35700|Pink\n" +
        "G03-P01=35701|Rose Beige\n" +
        "G03-P02=35702|Violet\n" +
        "G03-P03=35703|Hot Pink\n" +
        "G03-R00=35200|Red\n" +
        "G03-W00=35100|White\n" +
        "G03-Y00=35400|Yellow\n" +
        "G50-B6=31600|Indigo Blue\n" +
        "G50-D6=31101|Titan Gray\n" +
        "G50-G7=31500|Malachite Green\n" +
        "G50-K0=31100|Black\n" +
        "G50-P7=31700|Violet Purple\n" +
        "G50-R4=31200|Brick Red\n" +
        "N04-K0=70100|Black\n" +
        "N05-K0=72100|Black\n" +
        "N06-K0=73100|Black\n" +
        "N08-B0=72600|Blue\n" +
        "N08-D0=72102|White\n" +
        "N08-D1=72103|Gray\n" +
        "N08-G0=72500|Lime\n" +
        "N08-K0=72104|Black\n" +
        "N08-N0=72800|Brown\n" +
        "N08-R0=72200|Orange\n" +
        "N08-Y0=72400|Yellow\n" +
        "S02-W1=65104|White\n" +
        "S03-G1=65500|Green\n" +
        "S04-Y0=66400|Clear\n" +
        "S05-C0=65102|Nature\n" +
        "S05-K0=65103|Black\n" +
        "S06-W0=66100|White\n" +
        "T01-K0=71100|Black\n" +
        "T02-K0=76100|Black\n" +
        "U00-B0=51600|Blue\n" +
        "U00-D0=51101|Gray\n" +
        "U00-K0=51100|Black\n" +
        "U00-R0=51200|Red\n" +
        "U00-W0=51102|White\n" +
        "U00-Y0=51400|Yellow\n" +
        "U01-K0=50101|Black\n" +
        "U01-W0=50100|White\n" +
        "U02-B0=53600|Blue\n" +
        "U02-D0=53102|Gray\n" +
        "U02-G0=53500|Neon Green\n" +
        "U02-K0=53101|Black\n" +
        "U02-R0=53200|Red\n" +
        "U02-W0=53100|White\n" +
        "U02-Y0=53400|Yellow\n" +
        "U03-B1=51601|Crystal Blue\n" +
        "U03-D0=51106|Quicksilver\n" +
        "U03-K0=51103|Black\n" +
        "U03-M0=51900|Frozen\n" +
        "U03-M1=51901|Blaze\n" +
        "U03-N0=51800|Cocoa Brown\n" +
        "U03-P1=51700|Grape Jelly\n" +
        "U03-W1=51105|White\n" +
        "U04-A1=51305|Neon Orange\n" +
        "U04-G0=51500|Light Cyan\n" +
        "U04-G1=51501|Lime Green\n" +
        "U04-K0=51107|Black\n" +
        "U04-P0=51201|Rose Beige/Flesh\n" +
        "U06-A00=56300|Mandarin Orange\n" +
        "U06-B00=56600|Cyan\n" +
        "U06-G00=56500|Dark Green\n" +
        "U06-G01=56501|Grass Green\n" +
        "U06-K00=56100|Black\n" +
        "U06-P00=56700|Purple\n" +
        "U06-P01=56701|Pink\n" +
        "U06-R00=56200|Red\n" +
        "U06-Y00=56400|Lemon Yellow\n" +
        "U06-Y01=56401|Dark Ivory";

    /**
     * Stays null until the first get call fills it. After that it is only read, and only inside
     * get, which is what keeps the unsynchronized HashMap usable across threads.
     */
    private static HashMap<String, String[]> map;

    /**
     * Return the colour data for the given type code.
     * @return {@code String[]{id, colorName}} or {@code null} if not found.
     */
    static synchronized String[] get(String typeCode) {
        // The null check and the build both run under the class lock that comes with a static
        // synchronized method, so two first callers cannot both build the table, and no caller can
        // read the map while another is still filling it. The lock is taken on every call, not
        // only the first.
        if (map == null) {
            // The map is assigned before it is filled. That only works because nothing reads the
            // field outside this synchronized method.
            map = new HashMap<>();
            // String.split drops trailing empty strings, so a closing "\n" after the last entry
            // would do no harm. A blank line anywhere else yields "", which has no '=' and makes
            // the substring calls throw.
            for (String line : DATA.split("\n")) {
                // The first '=' ends the type code, so a type code may never contain '=' or '|'.
                int eq = line.indexOf('=');
                // The first '|' ends the id, so an id may never contain '|'. A colour name may,
                // since everything after that first '|' is kept. Every line must have its '='
                // before its '|'. A line missing either sign, or with '|' first, makes substring
                // throw StringIndexOutOfBoundsException. For "A00-A0=10300|Orange", eq is 6 and
                // pipe is 12, which gives key "A00-A0", id "10300" and name "Orange".
                int pipe = line.indexOf('|');
                // If a type code appears twice, the later line replaces the earlier one. The
                // stored array is handed out as is by the lookup below, so callers must not write
                // into it, or every later lookup for that code sees the change.
                map.put(line.substring(0, eq),
                        new String[]{line.substring(eq + 1, pipe), line.substring(pipe + 1)});
            }
        }
        // The match is exact and case-sensitive. Codes differ in suffix length, so "A19-A0" does
        // not find the "A19-A00" entry. HashMap accepts a null key, so a null typeCode returns
        // null rather than throwing, the same as an unknown code.
        return map.get(typeCode);
    }
}
