/*
 * Geb page for payment settings: it waits for the page title to confirm arrival, and finds or
 * deletes a saved card by matching its name in the first payment-list entry.
 */
package com.melvilor.webtest.page.myaccount

import com.melvilor.webtest.model.CreditCard
import com.melvilor.webtest.module.myaccount.PaymentsModule

import geb.Page

class PaymentSettingsPage extends Page {

    static url = "default/PaymentInstruments-List"

    static at = {
        waitFor { title.equals("My SiteGenesis Payment Settings") }
    }

    static content = {
        addCreditCard { $("a.section-header-note.dialogify") }
        deleteCreditCard { $(".payment-list a.delete") }
        paymentModule { module PaymentsModule }
        cardList(required: false) { $("ul.payment-list") }
        firstCard(required: false) { String contents -> cardList.find("li.first", 0).text().contains(contents) }
    }

    def deleteCard(CreditCard card) {
        // Accepts the confirmation dialog the delete link raises; Geb fails the call if no dialog
        // appears.
        withConfirm(true){ $("ul.payment-list li.first", text: contains(card.getName())).parent().find(".delete").click() }
    }

    def isCardAvailable(CreditCard card) {
        $("ul.payment-list li.first", text: contains(card.getName())).size() != 0
    }
}
