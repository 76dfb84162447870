/*
 * Registers a shopper with a remote store API and maps the reply to a RegisteredAccount.
 * registerCustomer posts the profile as JSON; a 200 reply with a body yields a rebuilt profile,
 * and anything else yields RegisteredAccount.INVALID.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount

import groovyx.net.http.ContentType
import groovyx.net.http.HttpResponseDecorator
import groovyx.net.http.HttpResponseException

import org.apache.http.HttpStatus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

public class RemoteStoreAccountService extends AbstractStoreService {

	private static final Logger LOG = LoggerFactory.getLogger(RemoteStoreAccountService.class)

	public RemoteStoreAccountService(URI configFilePath) {
		super(configFilePath)
	}

	public RegisteredAccount registerCustomer(AccountProfile account) {
		def query = getDefaultQueryParameterMap()
		
		def path = 'account/register'
		
		// Starts as the INVALID sentinel so every failed path, exceptions included, returns it
		// rather than null.
		RegisteredAccount registeredAccount = RegisteredAccount.INVALID

		// Email serves as both username and profile email; gender is sent as its mnemonic.
		def registrationObject = [
			'credentials': [
				'password': account.getPassword(),
				'username': account.getEmail()
			],
			'profile': [
				'email': account.getEmail(),
				'first_name': account.getFirst(),
				'last_name': account.getLast(),
				'birthday': account.getDateOfBirth(),
				'gender': account.getGender().getMnemonic(),
				'preferred_locale': account.getPreferredLocale()
			]
		]
		
		try {
			HttpResponseDecorator resp = client.post(
				path: path,
				query: query,
				body: registrationObject,
				requestContentType: ContentType.JSON
			)
			
			LOG.debug('API::RegisterAccount Response {}', resp.getStatus())
			// Only status 200 counts as success; any other status keeps the sentinel.
			if (resp.getStatus() == HttpStatus.SC_OK) {
				def data = resp.getData()
				LOG.debug(data.toString())
				if (data != null) {
					// The password comes from the submitted account, not the response.
					AccountProfile profile = new AccountProfile(data.first_name, data.last_name, data.email, account.getPassword(), Gender.getGender(data.gender), data.birthday, data.preferred_locale)
					registeredAccount = new RegisteredAccount(data.customer_no, data.email, profile)
				}
			}
		} catch(ex) {
			// Failures are logged and swallowed, so callers see only the INVALID result.
			LOG.error("Query for Products in Category failed with [{}] response", ex)
			LOG.debug('Response Data: ' + (ex instanceof HttpResponseException ? ex.response.getData() : null))
		}
		return registeredAccount
	}

}
