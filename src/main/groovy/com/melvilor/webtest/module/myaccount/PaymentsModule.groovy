/*
 * Geb module for entering credit cards. It has two selector sets: the card fields find the
 * new-card form by fixed ids, and the creditCard fields match any input or select whose name ends,
 * ignoring case, with a given suffix. fillPaymentForm and emptyPaymentForm use the first set, and
 * setPaymentInfo uses the second. Every element is marked required false, so a page without these
 * fields does not fail when the content is looked up.
 */
package com.melvilor.webtest.module.myaccount

import com.melvilor.webtest.model.CreditCard
import geb.Module

class PaymentsModule extends Module {

    static content = {

        paymentForm (required: false) {
            $("#CreditCardForm")
        }

        cardName            (required: false) { $("#dwfrm_paymentinstruments_creditcards_newcreditcard_owner") }
        cardType            (required: false) { $("#dwfrm_paymentinstruments_creditcards_newcreditcard_type") }
        cardNumber          (required: false) { $(name: startsWith("dwfrm_paymentinstruments_creditcards_newcreditcard_number_"), "input") }
        cardExpiryMonth     (required: false) { $("#dwfrm_paymentinstruments_creditcards_newcreditcard_month") }
        cardExpiryYear      (required: false) { $("#dwfrm_paymentinstruments_creditcards_newcreditcard_year") }

        creditCardNumber    (required: false) { $(name: iEndsWith("creditCard_number"), "input") }
        creditCardName      (required: false) { $(name: iEndsWith("creditCard_owner"), "input") }
        creditCardType      (required: false) { $(name: iEndsWith("creditCard_type"), "select") }
        creditCardExpireYear(required: false) { $(name: iEndsWith("creditCard_year"),"select") }
        creditCardExpireMonth(required: false) { $(name: iEndsWith("creditCard_month"), "select") }
        creditCardCVN       (required: false) { $(name: iEndsWith("creditCard_cvn"),"input") }

        applyButton         (required: false, wait: true){ $(paymentForm).find("#applyBtn") }

        cancelButton        (required: false) { $(paymentForm).find(".button-secondary") }
        requiredFieldError  (required: false) { $("span.error") }

        }

    def fillPaymentForm(CreditCard payment) {
        cardName << payment.getName()
        cardType << payment.getType()
        cardNumber << payment.getNumber()
        cardExpiryMonth << payment.getExpiryMonth()
        // The year is turned into text before it is sent.
        cardExpiryYear << Integer.toString(payment.getExpiryYear())
    }

    def emptyPaymentForm() {
        // Assignment sets the field value, so existing text is replaced. The append operator used
        // in fillPaymentForm would add to it instead.
        cardName = ""
        cardNumber = ""
    }

    def setPaymentInfo(CreditCard card) {
        creditCardName << card.getName()
        creditCardNumber << card.getNumber()
        assert creditCardType != null
        creditCardType << card.getType()
        creditCardExpireYear << card.getExpiryYear().toString()
        creditCardExpireMonth << card.getExpiryMonth()
        creditCardCVN << card.getCVV().toString()
    }
}
