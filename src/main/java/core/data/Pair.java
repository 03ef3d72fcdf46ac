/*
 * A mutable two-slot holder whose kind, fixed at construction, decides how equals, hashCode and
 * toString behave. Kind 0 compares and hashes by the contents of first and second; any other kind
 * falls back to Object identity. first and second stay writable, so changing them while a kind-0
 * pair is a key in a hash set or map changes its hash.
 */
package core.data;


public final class Pair {
    // Only kind 0 acts as a value pair; other kinds keep Object's behaviour.
    public final int kind;
    public Object first;
    public Object second;

    public Pair(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        switch(this.kind) {
        case 0:
            boolean result = false;
            if (other instanceof Pair) {
                Pair pair = (Pair)other;
                Object otherFirst = pair.first;
                // Null-aware match: two null firsts count as equal; otherwise
                // otherFirst.equals(this.first) decides, and the second slot is then checked the
                // same way.
                if (otherFirst == this.first || (otherFirst != null && otherFirst.equals(this.first))) {
                    Object otherSecond = pair.second;
                    if (otherSecond == this.second || (otherSecond != null && otherSecond.equals(this.second))) {
                        result = true;
                    }
                }
            }

            return result;
        default:
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        switch(this.kind) {
        case 0:
            int firstHash;
            if (this.first == null) {
                firstHash = 0;
            } else {
                firstHash = this.first.hashCode();
            }

            int secondHash;
            if (this.second == null) {
                secondHash = 0;
            } else {
                secondHash = this.second.hashCode();
            }

            // XOR is symmetric, so (a, b) and (b, a) hash alike even though they are not equal;
            // two null slots give 0.
            return firstHash ^ secondHash;
        default:
            return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch(this.kind) {
        case 0:
            String firstText = String.valueOf(this.first);
            String secondText = String.valueOf(this.second);
            // Capacity 7 covers the fixed text "Pair{", the space and "}"; with first "a" and
            // second null this yields Pair{a null}.
            return (new StringBuilder(firstText.length() + 7 + secondText.length())).append("Pair{").append(firstText).append(" ").append(secondText).append("}").toString();
        default:
            return super.toString();
        }
    }
}
