// Stand-in for the WheelPicker library (not served by Maven Central): only the divider settings the pickers take.
package cn.qqtheme.framework.widget;

public class WheelView {

    public static class DividerConfig {
        private int color = 0xFF83CDE6;
        private int alpha = 220;
        private float ratio = 0.1f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /** The divider colour with the alpha applied. */
        public int getColor() {
            return (color & 0x00FFFFFF) | (alpha << 24);
        }
    }
}
