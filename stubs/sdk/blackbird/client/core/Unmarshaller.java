// Stand-in for the service client runtime's response unmarshaller: a 2xx body becomes the
// operation's response model, any other body the service error it describes.
package sdk.blackbird.client.core;

import framework.model.core.common.ScreensaverConfig;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;

public interface Unmarshaller {
    BlackbirdError UnmarshalException(String errorBody) throws BlackbirdServiceException;

    ScreensaverConfig UnmarshalOutput(String responseBody) throws BlackbirdServiceException;
}
