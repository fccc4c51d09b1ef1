/*
 * Field-less type that the getXhyQuestion reply is parsed into, keeping none of its data.
 */
package answer.data

class XhyQuestionResponse
