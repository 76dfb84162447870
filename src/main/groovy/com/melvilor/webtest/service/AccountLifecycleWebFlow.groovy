/*
 * Runs an ordered Spock specification against remote account services: it checks that a generated
 * email has no account, registers a customer with it, finds that customer by email, then removes
 * the account and checks it is no longer active. @Stepwise runs the features in source order and
 * skips the rest after a failure, so each step relies on the one before. Both services are built
 * once from one classpath config resource.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.melvilor.webtest.util.RandomUtil

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import spock.lang.Shared
import spock.lang.Specification
import spock.lang.Stepwise

@Stepwise
class AccountLifecycleWebFlow extends Specification {
    private static final Logger LOG = LoggerFactory.getLogger(AccountLifecycleWebFlow.class)

    /**
     * The value is fixed once for the class, so every feature acts on the same customer.
     */
    private static final String CUSTOMER_EMAIL = "person.email_${RandomUtil.getInt(1000)}@mailinator.com"

    @Shared RemoteAccountService accountService
    @Shared RemoteStoreAccountService storeAccountService
    @Shared RegisteredAccount foundAccount

    private def setupSpec() {
        final URI config = getClass().getResource("/OCapiTestConfig.groovy").toURI()
        storeAccountService = new RemoteStoreAccountService(config)
        accountService = new RemoteAccountService(config)
    }

    def "search for customer"() {
        when:
        List results = accountService.search(CUSTOMER_EMAIL)

        then:
        assert results.isEmpty()
    }

    def "register customer"() {
        when:
        String first = "First"
        String last = "Last"
        AccountProfile unregisteredAccount = new AccountProfile(first, last, CUSTOMER_EMAIL, "p@\$\$w0rd1!", Gender.MALE)
        foundAccount = storeAccountService.registerCustomer(unregisteredAccount)

        then:
        assert foundAccount != RegisteredAccount.INVALID
    }

    def "search for newly created customer"() {
        when: "search for the same customer"
        List accounts = accountService.search(CUSTOMER_EMAIL)

        then: "verify customer was found"
        assert accounts.size() > 0
        // Only the first search result is compared with the registered customer number.
        assert accounts.get(0).getCustomerNumber() == foundAccount.getCustomerNumber()
    }

    def "remove newly created customer"() {
        when: "search for created customer"
        List accounts = accountService.search(CUSTOMER_EMAIL)
        accounts.size() == 1
        RegisteredAccount account = accounts.get(0)
        accountService.removeAccount(account.getCustomerNumber())

        then: "verify customer is removed"
        assert !accountService.isActiveCustomerAccount(account.getCustomerNumber())
    }
}
