// Stand-in for the device OS's user manager (amazon.os.AmazonUserManager), the "user" system
// service on the device: says whether profiles are supported and which profiles are children's.
package amazon.os;

import java.util.HashSet;
import java.util.Set;

public class AmazonUserManager {
    private final boolean multipleProfiles;
    private final Set<Integer> childProfileIds;

    public AmazonUserManager(boolean multipleProfiles, Set<Integer> childProfileIds) {
        this.multipleProfiles = multipleProfiles;
        this.childProfileIds = new HashSet<>(childProfileIds);
    }

    public boolean supportsMultipleProfiles() {
        return multipleProfiles;
    }

    public boolean isUserAChild(int profileId) {
        return childProfileIds.contains(profileId);
    }
}
