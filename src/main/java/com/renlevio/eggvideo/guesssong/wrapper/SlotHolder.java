/*
 * Groups small public static holder classes: two carry a single text string, two carry a label
 * with a Boolean flag, and the rest are empty classes that carry no data.
 */
package com.renlevio.eggvideo.guesssong.wrapper;

public class SlotHolder {
    public static class TextBox {
        public String text;

        public TextBox(String text) {
            this.text = text;
        }
    }

    public static class TextHolder {
        public String text;

        public TextHolder(String text) {
            this.text = text;
        }
    }

    /**
     * Empty classes; instances differ only by their class, so code tells them apart with
     * instanceof or a class comparison.
     */
    public static class Spacer {
    }

    public static class Sentinel {
    }

    public static class TextFlag {
        public String label;
        public Boolean flag;

        /**
         * Takes a primitive boolean and boxes it, so the flag is never null right after
         * construction, though the public field can be set to null later.
         */
        public TextFlag(boolean flag, String label) {
            this.label = label;
            this.flag = flag;
        }
    }

    public static class FlaggedText {
        public String label;
        public Boolean flag;

        /**
         * Same shape as TextFlag but a separate type, so instanceof checks treat the two
         * differently.
         */
        public FlaggedText(boolean flag, String label) {
            this.label = label;
            this.flag = flag;
        }
    }

    public static class Blank {
    }

    public static class Placeholder {
    }

    public static class Padding {
    }

    public static class Filler {
    }

    public static class Stub {
    }

    public static class Reserved {
    }

    public static class Marker {
    }
}
