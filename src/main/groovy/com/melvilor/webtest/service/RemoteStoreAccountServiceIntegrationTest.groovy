/*
 * Spock integration test that builds a remote account service from a classpath configuration
 * resource, registers a new storefront customer and checks that the returned account has a
 * customer number and the submitted first name.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.melvilor.webtest.util.RandomUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import spock.lang.Specification

class RemoteStoreAccountServiceIntegrationTest extends Specification {
    private static final Logger LOG = LoggerFactory.getLogger(RemoteStoreAccountServiceIntegrationTest.class)

    private RemoteStoreAccountService service

    private setup() {
        // The configuration file is looked up on the test classpath, so it must be present in the
        // test resources for the service to be built.
        URI config = getClass().getResource("/OCapiTestConfig.groovy").toURI()
        service = new RemoteStoreAccountService(config)
        service != null
    }

    def "register customer on storefront"() {
        given:
        String first = "First"
        String last = "Last"
        String email = first + "." + last + "_" + RandomUtil.getInt(10000) + "@mailinator.com".toLowerCase()
        // The dollar signs are escaped so that Groovy does not interpolate them; the actual
        // password sent is p@$$w0rd1!.
        AccountProfile customer = new AccountProfile(first, last, email, "p@\$\$w0rd1!", Gender.MALE)

        when:
        RegisteredAccount account = service.registerCustomer(customer)

        then:
        account.getCustomerNumber() != null
        account.getProfile().getFirst() == first
        LOG.debug("Created Customer ID: {}", account.getCustomerNumber())
    }

    def "registering a login that is taken gives INVALID"() {
        given:
        String email = "Taken.Login_" + RandomUtil.getInt(10000) + "@mailinator.com"
        AccountProfile customer = new AccountProfile("First", "Last", email, "p@\$\$w0rd1!", Gender.MALE)
        service.registerCustomer(customer)

        expect:
        service.registerCustomer(customer) == RegisteredAccount.INVALID
    }

    def "registering while the store cannot be reached gives INVALID"() {
        given:
        AccountProfile customer = new AccountProfile("First", "Last", "unreached@mailinator.com", "p@\$\$w0rd1!", Gender.MALE)

        expect:
        new RemoteStoreAccountService(RemoteProductServiceIntegrationTest.unreachableConfig()).registerCustomer(customer) == RegisteredAccount.INVALID
    }
}
