package app.provider;

import app.service.BlackbirdServiceException;

import m.b.c_2;

public class ProviderImpl implements Provider {

    public c_2 create() throws BlackbirdServiceException {
        throw null;
    }

}
