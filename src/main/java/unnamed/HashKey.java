/*
 * Contract for keys that write themselves into a MessageDigest, with UTF-8 as the shared charset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface HashKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    public boolean equals(Object o);

    @Override
    public int hashCode();
}
