package app.provider;

import sdk.blackbird.client.exception.BlackbirdServiceException;

import m.b.c_2;

public class ProviderImpl implements Provider {

    public c_2 create() throws BlackbirdServiceException {
        throw null;
    }

}
