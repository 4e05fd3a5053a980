/*
 * Certificate wrapper whose getEncoded returns the byte array handed to the constructor, the same
 * array on each call, without consulting the wrapped certificate.
 */
package app.update.service;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class EncodedCertificate extends BaseCertificate {
    public EncodedCertificate(X509Certificate x509Certificate, byte[] encoded) {
        super(x509Certificate);
        this.encodedBytes = encoded;
    }

    @Override
    public final byte[] getEncoded() throws CertificateEncodingException {
        return this.encodedBytes;
    }

    public final byte[] encodedBytes;
}
