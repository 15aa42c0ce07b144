/*
 * Decides whether a span of text reads right to left. Each shared heuristic pairs an optional
 * detector with a fixed fallback answer. ltr and rtl never scan and always return their fallback.
 * The two first-strong variants scan with FirstStrongDetector and use their fallback only when the
 * span holds no strong direction character. The static block builds all four once, at class load.
 */
package unnamed;

public final class TextDirectionHeuristics {
    public static final DirectionHeuristic ltr;
    public static final DirectionHeuristic rtl;
    public static final DirectionHeuristic firstStrongLtr;
    public static final DirectionHeuristic firstStrongRtl;

    public interface DirectionDetector {
        /**
         * Returns 0 for right to left, 1 for left to right, and any other value for undecided,
         * over i2 characters starting at index i.
         */
        int detect(CharSequence charSequence, int i, int i2);
    }

    public abstract static class BaseDirectionHeuristic implements DirectionHeuristic {
        public final DirectionDetector algorithm;

        public BaseDirectionHeuristic(DirectionDetector directionDetector) {
            this.algorithm = directionDetector;
        }

        public abstract boolean defaultIsRtl();

        /**
         * Requires start >= 0, count >= 0 and start + count <= str.length(). For example, with
         * length 5, start 3 and count 3 it throws, because 5 - 3 = 2 is below 3. A detector result
         * of 0 maps to true, 1 maps to false, and anything else maps to defaultIsRtl.
         */
        public boolean isRtl(CharSequence str, int start, int count) {
            if (start < 0 || count < 0 || str.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.algorithm == null) {
                return defaultIsRtl();
            } else {
                int result = this.algorithm.detect(str, start, count);
                return result != 0 ? result != 1 ? defaultIsRtl() : false : true;
            }
        }
    }

    public static class FirstStrongDetector implements DirectionDetector {
        public static final FirstStrongDetector instance = new FirstStrongDetector();

        // 0 = right-to-left, 1 = left-to-right, 2 = no strong character yet
        @Override
        public int detect(CharSequence cs, int start, int count) {
            int end = start + count;
            int result = 2;
            // The loop stops at the first strong character, read with Character directionality
            // codes: 0 is LEFT_TO_RIGHT, 1 and 2 are the right-to-left codes, 14 and 15 are the
            // left-to-right embedding and override, and 16 and 17 are the right-to-left ones.
            // Other characters leave the result at 2, so an empty span returns 2.
            for (int charIndex = start; charIndex < end && result == 2; charIndex++) {
                byte directionality = Character.getDirectionality(cs.charAt(charIndex));
                DirectionHeuristic defaultHeuristic = TextDirectionHeuristics.ltr;
                if (directionality != 0) {
                    if (directionality == 1 || directionality == 2) {
                        result = 0;
                    } else {
                        switch (directionality) {
                            case 14:
                            case 15:
                                result = 1;
                                break;
                            case 16:
                            case 17:
                                result = 0;
                                break;
                            default:
                                result = 2;
                                break;
                        }
                    }
                } else {
                    result = 1;
                }
            }
            return result;
        }
    }

    public static class FixedDirectionHeuristic extends BaseDirectionHeuristic {
        public final boolean result;

        public FixedDirectionHeuristic(DirectionDetector directionDetector, boolean rel) {
            super(directionDetector);
            this.result = rel;
        }

        @Override
        public boolean defaultIsRtl() {
            return this.result;
        }
    }

    static {
        ltr = new FixedDirectionHeuristic(null, false);
        rtl = new FixedDirectionHeuristic(null, true);
        firstStrongLtr = new FixedDirectionHeuristic(FirstStrongDetector.instance, false);
        firstStrongRtl = new FixedDirectionHeuristic(FirstStrongDetector.instance, true);
    }
}
