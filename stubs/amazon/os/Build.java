// Stand-in for the device OS's build information (amazon.os.Build): the platform's android.os.Build
// fields (MODEL, ...) under the device OS's name.
package amazon.os;

public class Build extends android.os.Build {
}
