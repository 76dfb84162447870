/*
 * Browser tests for the stored payment methods in a storefront's account area. setupSpec registers
 * a new customer through a remote store service, configured from a classpath resource, and logs
 * that customer in through the browser. cleanupSpec logs out and deletes the same customer through
 * a second remote service. Every feature shares that single logged-in session. The add and delete
 * features each add the card when it is missing, so neither depends on the other having passed.
 */
package com.melvilor.webtest.myaccount

import com.melvilor.webtest.model.CreditCard
import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.melvilor.webtest.page.myaccount.LoginPage
import com.melvilor.webtest.page.myaccount.MyAccountPage
import com.melvilor.webtest.page.myaccount.PaymentSettingsPage
import com.melvilor.webtest.service.RemoteAccountService
import com.melvilor.webtest.service.RemoteStoreAccountService
import com.melvilor.webtest.util.AccountUtil
import com.melvilor.webtest.util.RandomUtil

import geb.Browser
import geb.spock.GebReportingSpec

import spock.lang.Shared
import spock.lang.Stepwise

/**
 * Features run in the order they are declared, and any feature after a failed one is skipped.
 */
@Stepwise
class PaymentSpecification extends GebReportingSpec {

    @Shared
    RemoteStoreAccountService storeAccountService
    @Shared
    RemoteAccountService bulkAccountService
    /**
     * Shared so the account registered in setupSpec is still available in cleanupSpec for removal.
     */
    @Shared
    RegisteredAccount customer
    /**
     * Rebuilt for each feature with the same values, so later features look for the card that
     * earlier features added.
     */
    CreditCard card = new CreditCard("New Belgium", "Visa", "4111111111111111", "October", 2017, 876)

    def setupSpec() {
        URI config = getClass().getResource('/OCapiTestConfig.groovy').toURI()
        storeAccountService = new RemoteStoreAccountService(config)
        bulkAccountService = new RemoteAccountService(config)
        final String first = 'First'
        final String last = 'Last'
        final String email = "${first}.${last}_" + RandomUtil.getInt(10000) + "@mailinator.com".toLowerCase()
        final String password = 'p@$$w0rd1!'

        AccountProfile account = new AccountProfile(first, last, email, password, Gender.MALE)
        customer = storeAccountService.registerCustomer(account)
        // A failed registration returns the INVALID sentinel, and this assertion stops the whole
        // spec before any feature runs.
        assert customer != RegisteredAccount.INVALID
        assert customer.getProfile().getPassword() == password


        to(LoginPage)
        loginModule.fillAndSubmitLogin(customer.getEmail(), customer.getProfile().getPassword())
        at MyAccountPage
    }

    def cleanupSpec() {
        AccountUtil.logout(getBrowser())
        assert bulkAccountService.removeAccount(customer.getCustomerNumber()) == true
        return
    }

    /**
     * The bare string assertions always pass and serve only as step labels. The card check at the
     * end runs against the page reloaded inside the with block.
     */
    def addCard(Browser browser, CreditCard localCard) {
        with(browser) {

            assert "user is at payment settings apge"
            assert at(PaymentSettingsPage)

            assert "customer clicks to create new payment method"
            assert addCreditCard.click()

            assert "payment form is available"
            with(paymentModule) {
                assert waitFor { paymentForm.present }
            }

            assert paymentModule.fillPaymentForm(localCard)
            assert paymentModule.applyButton.click()


            assert "new payment method is added"
            assert to(PaymentSettingsPage)

            assert "ensure card is available"
            assert isCardAvailable(localCard)
        }
        return assertCardInformation(localCard)
    }

    /**
     * Asserts that the first listed card shows each field. For 4111111111111111, only the last four
     * digits, 1111, are compared; a field that is not shown fails the assertion.
     */
    def assertCardInformation(CreditCard localCard) {
        assert firstCard(localCard.getName())
        assert firstCard(localCard.getType())
        assert firstCard(localCard.getNumber().substring(localCard.getNumber().length() - 4))
        assert firstCard(localCard.getExpiryYear().toString())
    }


    def "user can add a new payment method"() {

        when: 'go to payment settings page'
        to PaymentSettingsPage

        then: 'user is at payment settings page'
        at PaymentSettingsPage
        // The card is added only when it is absent, which avoids a duplicate entry.
        if (!isCardAvailable(card)) {
            addCard(getBrowser(), card)
        }

        when: 'the listed card is checked against a card of another name'
        assertCardInformation(new CreditCard("Old Belgium", "Visa", "4111111111111111", "October", 2017, 876))

        then: 'the check fails'
        thrown(AssertionError)
    }


    def "user is presented with error when a required field is not populated"() {
        setup: 'go to payment settings page'
        to PaymentSettingsPage

        expect: 'user is at payment settings page'
        at PaymentSettingsPage

        when: 'customer clicks to create new address'
        addCreditCard.click()

        and: 'payment form is available'
        with(paymentModule) {
            assert waitFor { paymentForm.present }
        }
        // The form is submitted with nothing filled in.
        paymentModule.applyButton.click()

        then: 'ensure error is displayed'
        waitFor { paymentModule.requiredFieldError.present }

    }


    def 'user can delete an existing card'() {
        setup: 'go to payment settings page'
        to PaymentSettingsPage

        expect: 'user is at payment settings page'
        at PaymentSettingsPage

        when: 'click delete card'
        if (!isCardAvailable(card)) {
            addCard(getBrowser(), card)
        }
        // deleteCard is retried until it returns a truthy value or the wait times out.
        waitFor { deleteCard(card) }

        then: 'ensure card is deleted'
        // The page is reloaded so the check confirms the deletion was saved, not just removed from
        // the current view.
        to PaymentSettingsPage
        at PaymentSettingsPage
        waitFor { !isCardAvailable(card) }


    }
}
