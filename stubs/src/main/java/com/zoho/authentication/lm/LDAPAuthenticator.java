// Stand-in for the host's LDAPAuthenticator: checks a domain user's password by a simple bind to a domain controller through JNDI.
package com.zoho.authentication.lm;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.InitialDirContext;

public class LDAPAuthenticator {

    /**
     * Binds to ldap://dc:port (ldaps:// when ssl) as user@domain. True when the bind succeeds;
     * false for an empty user name or password (which would be an anonymous bind). Wrong
     * credentials throw an AuthenticationException whose message holds resultCode=49; a server
     * that cannot be reached, a CommunicationException whose message holds resultCode=91.
     */
    public boolean authenticateUser(String dc, String domain, String user, String password, boolean ssl, int port) throws NamingException {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            return false;
        }
        String host = dc.contains(":") && !dc.startsWith("[") ? "[" + dc + "]" : dc;
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, (ssl ? "ldaps://" : "ldap://") + host + ":" + port);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, user + "@" + domain);
        env.put(Context.SECURITY_CREDENTIALS, password);
        env.put("com.sun.jndi.ldap.connect.timeout", "10000");
        env.put("com.sun.jndi.ldap.read.timeout", "30000");
        try {
            new InitialDirContext(env).close();
            return true;
        } catch (AuthenticationException e) {
            AuthenticationException failure = new AuthenticationException("resultCode=49 (invalid credentials) from " + dc + ": " + e.getExplanation());
            failure.setRootCause(e);
            throw failure;
        } catch (CommunicationException | ServiceUnavailableException e) {
            CommunicationException failure = new CommunicationException("resultCode=91 (cannot connect) to " + dc + ":" + port + ": " + e.getMessage());
            failure.setRootCause(e);
            throw failure;
        }
    }
}
