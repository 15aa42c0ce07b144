/*
 * List of the three quality labels Min, Med and Max, filled by an instance initializer that runs
 * before the constructor body.
 */
package unnamed;

import java.util.ArrayList;

public class QualityOptions extends ArrayList<String> {
        public final AudioConverterFragment owner;

        public QualityOptions(AudioConverterFragment owner) {
            this.owner = owner;
        }

        {
            add("Min");
            add("Med");
            add("Max");
        }
    }
