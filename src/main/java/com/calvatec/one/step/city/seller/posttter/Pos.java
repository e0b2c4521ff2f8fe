package com.calvatec.one.step.city.seller.posttter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ESC/POS commands and text, in the printer's encoding, to a ticket printer's stream.
 */
public class Pos {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    private OutputStream out;
    private String encoding;

    public Pos(OutputStream out, String encoding) {
        this.out = out;
        this.encoding = encoding;
    }

    /** ESC @: clears the printer's settings. */
    public void initPos() throws IOException {
        out.write(new byte[]{0x1B, 0x40});
    }

    /** ESC a n: LEFT or CENTER. */
    public void align(int position) throws IOException {
        out.write(new byte[]{0x1B, 0x61, (byte) position});
    }

    /** ESC E n: bold on or off. */
    public void bold(boolean on) throws IOException {
        out.write(new byte[]{0x1B, 0x45, (byte) (on ? 1 : 0)});
    }

    /** GS ! n: double width and height, or normal size. */
    public void bigFont(boolean on) throws IOException {
        out.write(new byte[]{0x1D, 0x21, (byte) (on ? 0x11 : 0)});
    }

    /** The text and a line feed. */
    public void printLine(String text) throws IOException {
        out.write((text + "\n").getBytes(encoding));
    }

    /** ESC d n: feeds n lines, so that the ticket can be torn off. */
    public void feed(int lines) throws IOException {
        out.write(new byte[]{0x1B, 0x64, (byte) lines});
        out.flush();
    }
}
