/*
 * Checks that SaveDataUtils string blocks read back in write order from one stream, and that its
 * int-to-byte-array conversion round-trips.
 */
package com.norteno.wsdyx.legend;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class SaveDataUtilsTest {

    @Test
    public void blocksRoundTripInOrder() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty block first and multi-byte characters check that neither corrupts the block
        // next to it.
        String[] blocks = {"", "text/html", "编码 ü", "body"};
        for (String block : blocks) {
            SaveDataUtils.writeBlock(out, block);
        }
        InputStream in = new ByteArrayInputStream(out.toByteArray());
        for (String block : blocks) {
            assertEquals(block, SaveDataUtils.readBlock(in));
        }
    }

    @Test
    public void intBytesRoundTrip() {
        // Covers the 255/256 byte boundary, a value needing more than two bytes, the int maximum
        // and -1, all as four bytes.
        for (int value : new int[] {0, 1, 255, 256, 70000, Integer.MAX_VALUE, -1}) {
            assertEquals(value, SaveDataUtils.toInt(SaveDataUtils.toByteArray(value, 4)));
        }
    }
}
