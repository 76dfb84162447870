/*
 * Drives a Geb browser through account flows for web tests: logging in, logging out, registering a
 * customer and reading the logged-in name shown in the header. Each method runs inside
 * browser.drive, where to loads a page and at checks the expected landing page.
 */
package com.melvilor.webtest.util

import com.melvilor.webtest.model.account.Customer
import com.melvilor.webtest.page.home.HomePage
import com.melvilor.webtest.page.myaccount.LoginPage
import com.melvilor.webtest.page.myaccount.LogoutPage
import com.melvilor.webtest.page.myaccount.MyAccountPage
import com.melvilor.webtest.page.myaccount.RegisterPage
import geb.Browser

public class AccountUtil {

    private AccountUtil() {
        // Throwing here makes the class non-instantiable, so callers use only the static methods.
        throw new IllegalAccessException('This is a utility')
    }

    public static void login(Browser browser, Customer customer) {
        browser.drive {
            to LoginPage
            at LoginPage

            loginModule.fillAndSubmitLogin(customer.email, customer.password)

            at MyAccountPage
        }
    }

    public static void logout(Browser browser) {
        browser.drive {
            to LogoutPage

            at LoginPage
        }
    }

    public static boolean isLoggedIn(Browser browser, String customerName) {
        // Set inside the drive closure and returned after it, so it stays false unless the header
        // text matches.
        Boolean isLoggedIn = false

        browser.drive {
            to HomePage

            // Exact text equality, so a name that differs only in spacing or case counts as not
            // logged in.
            isLoggedIn = headerModule.loggedInName().text() == customerName
        }

        isLoggedIn
    }

    public static void createAccount(Browser browser, Customer localCustomer) {
        browser.drive {
            to RegisterPage

            registerForm.fillForm(localCustomer)

            registerForm.submit.click()

            at MyAccountPage

            assert primaryHeader(localCustomer.firstName.toLowerCase())
            assert header.loggedInName().text() == "${localCustomer.firstName} ${localCustomer.lastName}"
        }
    }
}
