/*
 * Creates, deletes, checks and searches customer accounts through a remote HTTP data API, using
 * the client, default query map and doPost/doDelete helpers inherited from AbstractDataService.
 * Every method first sets the authentication token on the shared client and then calls a path
 * under customers or customer_search. Response maps are turned into AccountProfile and
 * RegisteredAccount objects, which are built from the fields the server returns rather than from
 * the caller's input.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.google.common.collect.ImmutableList
import groovyx.net.http.HttpResponseDecorator
import org.apache.http.HttpStatus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

public class RemoteAccountService extends AbstractDataService {

    private static final Logger LOG = LoggerFactory.getLogger(RemoteAccountService.class)

    RemoteAccountService() {
        super()
    }

    RemoteAccountService(final URI configFilePath) {
        super(configFilePath)
    }

    public RegisteredAccount createAccount(final AccountProfile account) {
        def query = getDefaultQueryParameterMap()
        def path = 'customers'
        client.setAuthenticationToken()
        // RegisteredAccount.INVALID is returned unless the response holds a customer_no, so
        // callers compare against it instead of checking for null.
        RegisteredAccount registeredAccount = RegisteredAccount.INVALID
        // The new account is sent enabled and unlocked, with the email used both as login and as
        // the contact address.
        def registrationObject = [
                'credentials':  [
                                'password'         :   account.password,
                                'login'            :   account.email,
                                'enabled'          :   true,
                                'locked'           :  false
        ],
                'email'             :   account.email,
                'first_name'        :   account.first,
                'last_name'         :   account.last,
                'birthday'          :   account.dateOfBirth,
                'gender'            :   account.gender.value,
                'preferred_locale'  :   account.preferredLocale
        ]

        def Map data = doPost(path, query, registrationObject)
        // A customer_no key in the response is the only sign of success; the profile is rebuilt
        // from the returned names, email, gender, birthday and locale, with its fourth argument
        // passed as null.
        if (data.containsKey('customer_no')) {
           def AccountProfile profile = new AccountProfile(data.first_name, data.last_name, data.email, null,
                Gender.getGender(data.gender as String), data.birthday, data.preferred_locale)
            registeredAccount = new RegisteredAccount(data.customer_no, data.email, profile)
        }
        return registeredAccount
    }

    public boolean removeAccount(final String customerNumber){
        def query = getDefaultQueryParameterMap()
        def path = "customers/${customerNumber}"
        client.setAuthenticationToken()
        // The outcome is whatever doDelete reports for this customer path.
        return doDelete(path, query)
    }

    public boolean isActiveCustomerAccount(final String customerNumber) {
        boolean found = false
        def query = getDefaultQueryParameterMap()
        def path = "customers/${customerNumber}"
        client.setAuthenticationToken()
        try {
            // Any exception from the GET and any status other than 200 both leave found false, so
            // a missing customer and a failed call give the same answer.
            HttpResponseDecorator resp = client.get(path: path, query: query)
            if(resp.status == HttpStatus.SC_OK){
                found = true
            }
        }  catch(Exception e) {
            LOG.debug("Customer by customerNumber {} was not found", customerNumber)
        }
        return found
    }

    public List<RegisteredAccount> search(final String emailAddress) {
        def query = getDefaultQueryParameterMap()
        def path = 'customer_search'
        client.setAuthenticationToken()
        // The {0} placeholder in the query is filled from query_args, and hits come back sorted by
        // customer number in ascending order.
        def bodyMap = [
                "query" :   "email = {0}",
                "query_args": [emailAddress],
                "sort_string"   :   "customer_no asc",
                "select"    :   "(**)"
        ]
        def Map data = doPost(path, query, bodyMap)
        def ImmutableList.Builder builder = ImmutableList.builder()
        // An empty response map or a count of zero yields an empty immutable list; otherwise each
        // hit becomes one RegisteredAccount, kept in the order the server sent.
        if(data.size() > 0 && data.count > 0){
            LOG.debug(data.toString())
            def List hits = data.hits
            for (Map foundCustomer : hits) {
                def AccountProfile profile = new AccountProfile(foundCustomer.first_name, foundCustomer.last_name, foundCustomer.email,
                        null, Gender.getGender(foundCustomer.gender as String), foundCustomer.birthday,
                        foundCustomer.preferred_locale)
                def RegisteredAccount account = new RegisteredAccount(foundCustomer.customer_no, foundCustomer.email, profile)
                builder.add(account)
            }
        }
        return builder.build()
    }
}
