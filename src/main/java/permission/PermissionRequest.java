package permission;

import java.util.Random;

/**
 * One pending permission request, matched to its result by requestCode.
 */
public final class PermissionRequest {
    private static final Random random = new Random();

    public final int requestCode = random.nextInt(255);
}
