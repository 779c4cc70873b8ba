package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Wraps a text into lines for HelpCanvas. Words are separated by spaces, and a line breaks only
 * between words. The word "\n" ends the line, so " \n \n " leaves an empty line.
 */
public final class TextPaginator {

    private Vector lines;

    /**
     * Wraps text into lines no wider than width in font. A single word wider than width keeps a
     * line of its own.
     */
    public void layout(String text, int width, Font font) {
        lines = new Vector();
        String line = "";
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;

            if (word.equals("\n")) {
                lines.addElement(line);
                line = "";
            } else if (word.length() > 0) {
                if (line.length() == 0) {
                    line = word;
                } else if (font.stringWidth(line + " " + word) <= width) {
                    line = line + " " + word;
                } else {
                    lines.addElement(line);
                    line = word;
                }
            }
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
    }

    public Vector getLines() {
        return lines;
    }
}
