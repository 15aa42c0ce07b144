package unnamed;

import java.util.ArrayList;

public class QualityOptions extends ArrayList<String> {
        public final QualityOptionsOwner owner;

        public QualityOptions(QualityOptionsOwner owner) {
            this.owner = owner;
        }

        {
            add("Min");
            add("Med");
            add("Max");
        }
    }
